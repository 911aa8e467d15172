/*
 * Binds a Topic into the header row of the topic detail screen: the brief in a collapsible text
 * view capped at two collapsed lines, the addition text, a rounded cover through Glide, the
 * owner's avatar, and the name prefixed with '#'. Attach and detach callbacks tell the hosting
 * TopicDetailActivity whether the header is on screen. If the context is any other type, nothing
 * is reported.
 */
package com.garnenix.us.maga.ui.topic.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.bumptech.glide.Glide
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.databinding.ItemTopicDetailHeaderBinding
import com.garnenix.us.maga.launchActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import unnamed.ImageLoader
import unnamed.RoundedCornersTransformation

class TopicDetailHeaderHolder(view: View) : FlowHolder<Topic>(view) {

    /**
     * Built lazily, so the binding is created from the holder's view on first access rather than
     * at construction.
     */
    private val binding: ItemTopicDetailHeaderBinding by lazy { ItemTopicDetailHeaderBinding.bind(view) }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        onTopicVisibleChange(true)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        onTopicVisibleChange(false)
    }

    /**
     * The as? cast yields null for a context that is not a TopicDetailActivity, and the call is
     * then skipped instead of throwing.
     */
    private fun onTopicVisibleChange(visible: Boolean) {
        (context as? TopicDetailActivity)?.onTopicHeadVisibleChange(visible)
    }

    override fun onBindData(data: Topic) {
        binding.topicContent.also {
            it.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, 13f)
            it.setTextColor(R.color.white_82)
            it.maxCollapsedLines = 2
            it.setText(data.brief)
        }
        binding.topicMemberCount.text = data.addition
        // Corner radius is 6dp converted with the system display metrics, for example 18px at
        // density 3.0. A null link anywhere in the URL chain gives Glide a null model.
        Glide.with(context)
            .load(data.coverUrls?.aspectLow?.firstUrl)
            .error(R.drawable.placeholder_topic_default)
            .transform(
                RoundedCornersTransformation(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
            )
            .into(binding.topicCover)
        // The avatar image and its click handler are only set when the topic has an owner. The
        // listener captures this owner, not a later one.
        data.owner?.also { user ->
            ImageLoader.loadImage(binding.topicCreateAvatar, user)
            binding.topicCreateAvatar.setOnClickListener {
                openMemberProfile(member = user)
            }
        }
        // Example: a name of "travel" is shown as "#travel".
        binding.topicName.text = "#${data.name}"
    }

    override fun onUpdateData(data: Topic): Boolean {
        return false
    }

    /**
     * The member travels under the "__intent_data" extra key, the same key the topic cards use for
     * topics.
     */
    private fun openMemberProfile(member: Member) {
        context.launchActivity<MemberActivity> {
            putExtra("__intent_data", member)
        }
    }

}
