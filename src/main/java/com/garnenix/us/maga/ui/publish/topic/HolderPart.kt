/*
 * Binds a topic part row and highlights it when its id equals
 * ActivitySelectPublishTopic.selectedPartId. A click posts a TopicPartSelectEvent with the bound
 * part.
 */
package com.garnenix.us.maga.ui.publish.topic

import android.view.View
import androidx.core.content.ContextCompat
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.TopicPart
import com.garnenix.us.maga.databinding.LayoutHolderPartBinding
import org.greenrobot.eventbus.EventBus
import unnamed.TopicPartSelectEvent

class HolderPart(view: View) : FlowHolder<TopicPart>(view) {

    private val binding = LayoutHolderPartBinding.bind(view)
    /**
     * Holds the part for the click listener; it is null until onBindData runs.
     */
    private var part: TopicPart? = null

    init {
        view.setOnClickListener {
            EventBus.getDefault().post(TopicPartSelectEvent(part))
        }
    }

    override fun onUpdateData(data: TopicPart): Boolean {
        return false
    }

    override fun onBindData(data: TopicPart) {
        binding.partName.text = data.name
        // Selection is read from a shared static only at bind time, so a changed selection shows
        // only once rows are rebound. Both branches set the background, text colour and alert
        // visibility because holders are recycled. Leaving one out would carry another row's
        // highlight over.
        if (data.id == ActivitySelectPublishTopic.selectedPartId) {
            binding.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite01))
            binding.partName.setTextColor(ContextCompat.getColor(context, R.color.colorYellow))
            binding.alert.visibility = View.VISIBLE
        } else {
            binding.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhiteDark))
            binding.partName.setTextColor(ContextCompat.getColor(context, R.color.colorGray))
            binding.alert.visibility = View.GONE
        }
        part = data
    }
}
