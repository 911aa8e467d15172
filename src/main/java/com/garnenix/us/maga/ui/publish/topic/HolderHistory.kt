/*
 * Binds a history topic chip by showing its name and setting horizontal padding from its adapter
 * position. A click posts a TopicSelectEvent with the bound topic and 0 on the default EventBus.
 */
package com.garnenix.us.maga.ui.publish.topic

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.databinding.LayoutHolderHistoryBinding
import com.garnenix.us.maga.floatDpToPx
import org.greenrobot.eventbus.EventBus
import unnamed.TopicSelectEvent

class HolderHistory(view: View) : FlowHolder<Topic>(view) {

    companion object {
        // Adapter position of the last history item; it gets the wider trailing padding
        @JvmField
        var lastPosition: Int = 0
    }

    private val binding = LayoutHolderHistoryBinding.bind(view)
    /**
     * Set on each bind so that the listener registered in init posts the current item; it is null
     * until the first bind.
     */
    private var topic: Topic? = null

    init {
        view.setOnClickListener {
            EventBus.getDefault().post(TopicSelectEvent(topic, 0))
        }
    }

    override fun onUpdateData(data: Topic): Boolean {
        return false
    }

    override fun onBindData(data: Topic) {
        binding.name.text = data.name
        val space3 = floatDpToPx(15f)
        val space1 = floatDpToPx(5f)
        val pos = absoluteAdapterPosition
        // Padding by position: 0 gets 15dp start and 5dp end, lastPosition gets 5dp start and 15dp
        // end, and all others get 5dp on both sides. With a single item and lastPosition 0, this
        // first branch wins.
        if (pos == 0) {
            binding.layout.setPadding(space3, 0, space1, 0)
        } else if (pos == lastPosition) {
            binding.layout.setPadding(space1, 0, space3, 0)
        } else {
            binding.layout.setPadding(space1, 0, space1, 0)
        }
        topic = data
    }
}
