/*
 * Shows the bottom-of-list message: the item's own content text, or a default string resource when
 * that text is null. Updates are never applied in place.
 */
package com.garnenix.us.maga.ui.member.holder

import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemNoMoreDataBinding
import com.garnenix.us.maga.getStringRes
import unnamed.NoMoreData

class NoMoreDataHolder(view: View) : BaseMagaViewHolder<NoMoreData>(view) {

    private var binding: ItemNoMoreDataBinding = ItemNoMoreDataBinding.bind(view)

    override fun onBindData(data: NoMoreData) {
        binding.content.text = data.content ?: getStringRes(R.string.I_have_bottom_line)
    }

    override fun onUpdateData(data: NoMoreData): Boolean {
        return false
    }
}
