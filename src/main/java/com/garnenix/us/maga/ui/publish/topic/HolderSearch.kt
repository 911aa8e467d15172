/*
 * Binds a topic search result: a title view built from the tag urls and name, a history marker
 * when the topic is flagged, and a post-count line. A click posts a TopicSelectEvent with the
 * topic and 2.
 */
package com.garnenix.us.maga.ui.publish.topic

import android.text.TextUtils
import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.databinding.LayoutHolderSearchBinding
import com.garnenix.us.maga.getStringRes
import org.greenrobot.eventbus.EventBus
import unnamed.CountFormatter
import unnamed.TopicSelectEvent

class HolderSearch(view: View) : FlowHolder<Topic>(view) {

    private val binding = LayoutHolderSearchBinding.bind(view)
    private var topic: Topic? = null

    init {
        view.setOnClickListener {
            EventBus.getDefault().post(TopicSelectEvent(topic, 2))
        }
    }

    override fun onUpdateData(data: Topic): Boolean {
        return false
    }

    override fun onBindData(data: Topic) {
        binding.titleView.setData(data.tagUrls, data.name)
        binding.history.visibility = if (data.flagged) View.VISIBLE else View.GONE
        // posts is a string: null or empty counts as 0, and a non-numeric value makes toLong throw
        // NumberFormatException.
        val postsNum = if (TextUtils.isEmpty(data.posts)) 0 else data.posts!!.toLong()
        // "0" hides the line, "1" shows the raw number with the singular string, and larger counts
        // such as "1500" go through CountFormatter with the plural string.
        if (postsNum == 0L) {
            binding.info.visibility = View.GONE
        } else if (postsNum == 1L) {
            binding.info.visibility = View.VISIBLE
            binding.info.text = "$postsNum${getStringRes( com.garnenix.us.maga.R.string.string_story)}"
        } else {
            binding.info.visibility = View.VISIBLE
            binding.info.text = "${CountFormatter.format(postsNum)}${getStringRes( com.garnenix.us.maga.R.string.string_stories)}"
        }
        topic = data
    }
}
