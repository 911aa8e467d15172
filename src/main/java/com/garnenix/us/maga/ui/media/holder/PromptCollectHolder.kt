/*
 * Binds a hint cell in the collect list. onBindData ignores the entity, so the row shows only what
 * its layout defines, and onUpdateData returns true.
 */
package com.garnenix.us.maga.ui.media.holder

import android.view.View

import cn.melbezo.android.adapter.FlowHolder

import com.garnenix.us.maga.databinding.CollectHintHolderBinding

import unnamed.CollectHintEntity

class PromptCollectHolder(view: View) : FlowHolder<CollectHintEntity>(view) {
    private var binding: CollectHintHolderBinding

    init {
        binding = CollectHintHolderBinding.bind(view)
    }

    override fun onBindData(data: CollectHintEntity) {
    }

    override fun onUpdateData(data: CollectHintEntity): Boolean = true
}
