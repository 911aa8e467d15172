/*
 * Fills a topic card with a rounded cover image, a hash-prefixed name, a formatted post count and
 * a followed marker. All views come from one layout binding made at construction, and each bind
 * rewrites them from the given topic. The post line is written only when the topic has a posts
 * value.
 */
package com.garnenix.us.maga.ui.post.topic

import android.annotation.SuppressLint
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import cn.melbezo.android.adapter.FlowHolder
import com.bumptech.glide.Glide
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.databinding.ItemSheetTopicCardBinding
import unnamed.CountFormatter
import unnamed.RoundedCornersTransformation

class TopicCardHolder(view: View) : FlowHolder<Topic>(view) {
    private val binding = ItemSheetTopicCardBinding.bind(view)

    @SuppressLint("SetTextI18n")
    override fun onBindData(data: Topic) {
        // Six dp converted to pixels with the system display metrics; for example, at density 2
        // this gives a 12 px corner radius.
        val corner = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
        // Any null along the cover chain loads null, which leaves the placeholder drawable
        // showing.
        Glide.with(context).load(data.coverUrls?.aspectLow?.firstUrl)
            .placeholder(R.drawable.holder_live_cover_d)
            .transform(RoundedCornersTransformation(corner))
            .into(binding.topicCover)

        binding.topicName.text = "#${data.name}"

        with(binding.topicPost) {
            // With a null posts value, the text of the post view is left untouched. An empty
            // string is counted as zero before formatting.
            data.posts?.let {
                val formatPost =
                    "${CountFormatter.format(if (it.isEmpty()) 0L else it.toLong())} Post"

                text = formatPost
            }
        }

        with(binding.isFocusTopic) {
            isVisible = data.isAttedByMe
        }
    }

    override fun onUpdateData(data: Topic): Boolean {
        return false
    }
}
