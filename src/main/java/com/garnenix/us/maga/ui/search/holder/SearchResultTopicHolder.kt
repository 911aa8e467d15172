/*
 * Binds a topic search result. It shows a rounded cover thumbnail when one exists and the topic
 * name with a "#" prefix, and a tap opens TopicDetailActivity with the Topic stored under
 * "__intent_data". Nothing is updated partially.
 */
package com.garnenix.us.maga.ui.search.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.view.View
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemSearchResultTopicBinding
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import unnamed.ImageLoader

class SearchResultTopicHolder(view: View) : BaseMagaViewHolder<Topic>(view) {
    private var binding: ItemSearchResultTopicBinding = ItemSearchResultTopicBinding.bind(view)

    @SuppressLint("SetTextI18n")
    override fun onBindData(data: Topic) {
        // Both branches set the visibility because rows are recycled. INVISIBLE, unlike GONE,
        // keeps the cover's space, so rows without a cover still line up with rows that have one.
        data.coverImage?.let {
            binding.cover.visibility = View.VISIBLE
            binding.cover.run {
                // The 6 is a corner radius in dp, converted to pixels for the loader.
                ImageLoader.loadRoundedImage(this, it.getThumbUrl(), dp2px(6f))
            }
        } ?: kotlin.run {
            binding.cover.visibility = View.INVISIBLE
        }
        // A topic named news shows as "#news".
        binding.name.text = "#" + data.name
        itemView.setOnClickListener {
            val intent = Intent(context, TopicDetailActivity::class.java)
            intent.putExtra("__intent_data", data)
            // Without a hosting activity the launch needs its own task
            if (UiUtils.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, null)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun onUpdateData(data: Topic): Boolean {
        return false
    }
}
