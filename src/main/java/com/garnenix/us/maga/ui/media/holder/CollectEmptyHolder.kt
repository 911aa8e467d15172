/*
 * Footer cell of the collection popup that binds its layout but sets nothing per item, so binding
 * and updating do no work.
 */
package com.garnenix.us.maga.ui.media.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.databinding.CustomCollectionPopupFooterLayoutBinding
import unnamed.CollectEmpty

class CollectEmptyHolder(view: View) : FlowHolder<CollectEmpty>(view) {

    private val binding = CustomCollectionPopupFooterLayoutBinding.bind(view)

    override fun onBindData(data: CollectEmpty) {

    }

    override fun onUpdateData(data: CollectEmpty) = true
}
