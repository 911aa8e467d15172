/*
 * Card for a recommended topic showing the cover, name, post and follower counts, and a follow
 * button driven by attedFlag, where 1 means followed. Tapping the button goes through
 * tryActionWithLogin, calls TopicViewModel to follow or unfollow, flips attedFlag on the Topic
 * itself, and posts a TopicUpdateEvent on EventBus. That event is type 1 after a follow and type 2
 * after an unfollow, and TopicFollowList turns these into an insert or a removal. Tapping the card
 * posts TopicDetailOpenEvent and then opens TopicDetailActivity.
 */
package com.garnenix.us.maga.ui.topic.holder

import android.annotation.SuppressLint
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bumptech.glide.Glide
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemTopicRecommendCardBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.launchActivity
import com.garnenix.us.maga.tryActionWithLogin
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import com.garnenix.us.maga.ui.topic.model.TopicViewModel
import org.greenrobot.eventbus.EventBus
import unnamed.RoundedCornersTransformation
import unnamed.TopicDetailOpenEvent
import unnamed.TopicUpdateEvent

class TopicRecommendCard(view: View) : BaseMagaViewHolder<Topic>(view) {

    private val binding: ItemTopicRecommendCardBinding = ItemTopicRecommendCardBinding.bind(view)

    /**
     * A new ViewModelProvider is built on every access. The context must be a ViewModelStoreOwner,
     * or the cast throws. Repeated calls resolve to the store's existing instance.
     */
    private val viewModel: TopicViewModel
        get() = ViewModelProvider(context as ViewModelStoreOwner).get(TopicViewModel::class.java)

    @SuppressLint("SetTextI18n")
    override fun onBindData(data: Topic) {
        binding.name.text = data.name
        binding.cover.visibility = View.VISIBLE
        // A null URL becomes "" so Glide always gets a non-null model, with the placeholder
        // drawable set for both loading and error.
        Glide.with(context)
            .load(data.coverUrls?.aspectLow?.firstUrl ?: "")
            .placeholder(R.drawable.placeholder_topic_default)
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
            .into(binding.cover)
        // Hard-coded English suffixes, for example posts of 12 gives "12 Posts"; the SuppressLint
        // annotation covers this concatenation.
        binding.postsCount.text = data.posts.toString() + " Posts"
        binding.members.text = data.attentionCount.toString() + " Followers"
        // attedFlag 1 selects the button and uses item_follow. Any other value, including 0,
        // unselects it and uses item_follow_btn.
        binding.follow.isSelected = data.attedFlag == 1
        binding.follow.text = if (data.attedFlag == 1) {
            getStringRes(R.string.item_follow)
        } else {
            getStringRes(R.string.item_follow_btn)
        }
        binding.follow.setOnClickListener {
            toggleFollow(data)
        }
        itemView.setOnClickListener {
            // The open event is posted before the detail screen is launched.
            EventBus.getDefault().post(TopicDetailOpenEvent())
            openDetail(data)
        }
    }

    private fun openDetail(data: Topic) {
        context.launchActivity<TopicDetailActivity> {
            putExtra("__intent_data", data)
        }
    }

    /**
     * The flag, the event and the button change right after the view model call, inside the
     * login-guarded block. Nothing here reads a result from that call.
     */
    private fun toggleFollow(data: Topic) {
        context.tryActionWithLogin("follow") {
            if (data.attedFlag == 1) {
                viewModel.cancelAttTopic(data.topicId)
                data.attedFlag = 0
                // Type 2 with this topic makes TopicFollowList remove the entry with the same
                // topicId.
                EventBus.getDefault().post(TopicUpdateEvent(2, 0, data))
            } else {
                viewModel.attTopic(data.topicId)
                data.attedFlag = 1
                // Type 1 makes TopicFollowList insert this topic unless its topicId is already
                // present.
                EventBus.getDefault().post(TopicUpdateEvent(1, 0, data))
            }
            // Repeats the bind logic so the button shows the new state without a rebind.
            binding.follow.isSelected = data.attedFlag == 1
            binding.follow.text = if (data.attedFlag == 1) {
                getStringRes(R.string.item_follow)
            } else {
                getStringRes(R.string.item_follow_btn)
            }
        }
    }


    override fun onUpdateData(data: Topic): Boolean {
        return false
    }

}
