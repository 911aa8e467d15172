/*
 * Shows a cached topic's row by binding its layout once and writing the topic name into it on
 * every bind; no other field of the topic is read.
 */
package com.garnenix.us.maga.ui.post.topic

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.databinding.ItemTopicCacheBinding

class TopicCacheHolder(view: View) : FlowHolder<Topic>(view) {
    val binding = ItemTopicCacheBinding.bind(view)

    override fun onUpdateData(data: Topic): Boolean {
        return false
    }

    override fun onBindData(data: Topic) {
        with(binding) {
            topicName.text = data.name
        }
    }
}
