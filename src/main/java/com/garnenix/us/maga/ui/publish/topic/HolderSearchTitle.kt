/*
 * Holder for SearchTitleItem rows that ignores its data, so the row shows its layout unchanged.
 */
package com.garnenix.us.maga.ui.publish.topic

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import unnamed.SearchTitleItem

class HolderSearchTitle(view: View) : FlowHolder<SearchTitleItem>(view) {

    override fun onUpdateData(data: SearchTitleItem): Boolean {
        return false
    }

    override fun onBindData(data: SearchTitleItem) {
    }
}
