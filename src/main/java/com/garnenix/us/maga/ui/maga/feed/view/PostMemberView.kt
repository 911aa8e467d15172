/*
 * Shows a post author's header: avatar, nickname, a featured badge and a "more" button. The whole
 * view is hidden when the post has no member. setData stores the PostAction and routes taps. The
 * avatar opens the member profile screen. The name opens the post detail page through the
 * PostAction. "More" asks the PostAction to show its menu, passing the PostActionImp's from value,
 * or an empty string for any other PostAction.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.databinding.PostMemberViewBinding
import com.garnenix.us.maga.launchActivity
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostAction
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp
import com.garnenix.us.maga.ui.member.MemberActivity

class PostMemberView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @JvmField
    var postAction: PostAction? = null;
    @JvmField
    val binding: PostMemberViewBinding =
        PostMemberViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(post: Post?, postAction: PostAction?) {
        val member = post?.member
        if (member == null) {
            visibility = View.GONE
            return
        }
        // choiceStatus 30 is the only value that shows the featured badge. Any other value hides
        // it.
        binding.featuredPost.visibility = if (post.choiceStatus == 30) View.VISIBLE else View.GONE
        visibility = View.VISIBLE
        // The field is overwritten on each bind, but the click lambdas below capture the
        // parameter, not this field.
        this.postAction = postAction

        binding.avatar.setAvatarWithEpaulet(member.avatarUrls?.aspectLow?.firstUrl, member)
        binding.name.setNick(member)
        // Only the avatar is in this list; the name gets a separate listener that goes to post
        // detail instead of the profile.
        listOf(binding.avatar).forEach {
            it.setOnClickListener {
                openMemberProfile(member)
            }
        }
        binding.name.setOnClickListener {
            handleNameClick(postAction)
        }
        // The creation time is hidden on every bind.
        binding.createTime.visibility = View.GONE
        val more = binding.more
        if (postAction is PostActionImp && "mycollect" == postAction.from) {
            // 收藏不显示more
            binding.more.visibility = View.GONE
        } else {
            more.setOnClickListener {
                showMoreMenu(postAction, more, post)
            }
        }
    }

    private fun showMoreMenu(action: PostAction?, moreView: ImageView, post: Post) {
        action?.showMoreMenu(
            moreView.context,
            moreView,
            post,
            if (action is PostActionImp) action.from else ""
        )
    }

    private fun handleNameClick(action: PostAction?) {
        action?.enterPostDetailPage()
    }

    private fun openMemberProfile(member: Member) {
        context.launchActivity<MemberActivity> { putExtra("__intent_data", member) }
    }
}
