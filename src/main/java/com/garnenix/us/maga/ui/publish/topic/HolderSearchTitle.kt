package com.garnenix.us.maga.ui.publish.topic

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import unnamed.HolderSearchTitle2

class HolderSearchTitle(view: View) : FlowHolder<HolderSearchTitle2>(view) {

    override fun onUpdateData(data: HolderSearchTitle2): Boolean {
        return false
    }

    /**
     * This holder sets no view state, so the header shows whatever its layout defines.
     */
    override fun onBindData(data: HolderSearchTitle2) {
    }
}
