/*
 * Binds a TopicHotHeader into a section header row by writing its name, converted with toString(),
 * into the categories label. The binding is created once for each view and reused on every rebind.
 */
package com.garnenix.us.maga.ui.discovery.holder

import android.view.View

import cn.melbezo.android.adapter.FlowHolder

import com.garnenix.us.maga.databinding.DiscoveryHotTopicHeaderBinding

import unnamed.TopicHotHeader

class TopicHotHeaderHolder(
    view: View
) : FlowHolder<TopicHotHeader>(view) {
    private val binding = DiscoveryHotTopicHeaderBinding.bind(view)
    override fun onBindData(data: TopicHotHeader) {
        binding.topicCategoriesName.text = data.name.toString()
    }

    override fun onUpdateData(data: TopicHotHeader): Boolean = false
}
