/*
 * Card for one topic in the horizontal follow list. It shows the name and a cover with 10dp
 * corners, and opens TopicDetailActivity with the topic when the whole card is tapped.
 */
package com.garnenix.us.maga.ui.topic.holder

import android.view.View
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemTopicFollowCardBinding
import com.garnenix.us.maga.launchActivity
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import unnamed.ImageLoader

class TopicFollowCard(view: View) : BaseMagaViewHolder<Topic>(view) {

    private val binding: ItemTopicFollowCardBinding = ItemTopicFollowCardBinding.bind(view)

    override fun onBindData(data: Topic) {
        binding.name.text = data.name
        val cover = data.coverImage
        if (cover != null) {
            binding.cover.visibility = View.VISIBLE
            ImageLoader.loadImage(binding.cover, cover, dp2px(10f))
        } else {
            // INVISIBLE rather than GONE keeps the cover's layout space, so a card without a cover
            // keeps its size.
            binding.cover.visibility = View.INVISIBLE
        }
        // The listener is replaced on every bind, so a recycled card opens the topic it currently
        // shows.
        itemView.setOnClickListener {
            openTopicDetail(data)
        }
    }

    private fun openTopicDetail(data: Topic) {
        context.launchActivity<TopicDetailActivity> {
            putExtra("__intent_data", data)
        }
    }

    override fun onUpdateData(data: Topic): Boolean {
        return false
    }

}
