/*
 * Renders a post's text body with an optional topic tag added as a tappable link, and hides itself
 * when there is neither text nor topic. setData builds the displayed string and the list of link
 * texts, and passes both to binding.postContent. It also sets two listeners. A link tap either
 * posts a ModifyViewEvent or opens the topic detail screen, depending on `from`. An expand or
 * collapse tap opens the post detail page through the PostAction.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.databinding.LayoutPostContentTextBinding
import com.garnenix.us.maga.intDpToPx
import com.garnenix.us.maga.launchActivity
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostAction
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import org.greenrobot.eventbus.EventBus
import unnamed.ModifyViewEvent

class PostContentTextView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @JvmField
    val binding = LayoutPostContentTextBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(
        content: String?,
        topic: Topic?,
        from: String?,
        action: PostAction?
    ) {
        if (content.isNullOrEmpty() && topic == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // Padding is set only on the visible path, so a view hidden by the early return keeps its
        // earlier padding.
        setPadding(intDpToPx(15), 0, intDpToPx(15), 0)

        binding.postContent.apply {
            val topicName = topic?.name ?: ""
            // The topic link text is separated from the content by a space only when there is content
            val topicText = if (topicName.isEmpty()) {
                ""
            } else {
                "${if (content.isNullOrEmpty()) "" else " "}#${topicName}"
            }
            // Example: content "Hello" and topic "News" give "Hello #News ", while no content
            // gives "#News ". A trailing space is always added.
            val text = "${content.orEmpty()}${topicText} "
            val topics = if (topicName.isEmpty()) {
                null
            } else {
                // The link list holds exactly topicText, including its leading space when there is
                // content, so it matches the same substring inside text.
                listOf(topicText)
            }
            setContent(text, topics)
            // The lambda's content parameter shadows the setData argument, so below it means the
            // tapped link's text.
            setLinkClickListener { linkType, content, selfContent ->
                if (content.isNullOrEmpty() || topicName.isEmpty()) {
                    return@setLinkClickListener
                }
                // The match uses contains, so any tapped link whose text includes the topic name
                // counts. When from is "topicdetail", a topic tap does nothing.
                if (content.contains(topicName)) {
                    if (from == "ugc_audit") {
                        EventBus.getDefault().post(ModifyViewEvent("show", action?.post?.postId, null))
                    } else if (from != "topicdetail") {
                        // 跳转
                        context.launchActivity<TopicDetailActivity> { putExtra("__intent_data", topic) }
                    }
                }
            }
            setExpandOrContractClickListener { _ ->
                action?.enterPostDetailPage()
            }
        }
    }
}
