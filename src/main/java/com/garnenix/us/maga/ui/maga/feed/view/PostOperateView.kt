/*
 * Draws a post's action bar, with review, share and like counts and a dislike icon, and forwards
 * taps to the PostAction. setData must run before any tap or refresh, because mPost is lateinit
 * and every refresh method reads it. A like or dislike disables the like button while the
 * PostAction call runs, then re-enables it and redraws the counts and selection from mPost. A
 * finished like may also show a prompt to enable notifications.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.databinding.LayoutPostOperateViewBinding
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostAction
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import unnamed.Analytics
import unnamed.CountFormatter
import unnamed.Logger
import unnamed.PostDetailCallback
import unnamed.EventLogger

/**
 * The context is asserted non-null, so constructing with a null context throws.
 */
class PostOperateView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : ConstraintLayout(context!!, attrs), View.OnClickListener {
    private var postAction: PostAction? = null
    private var mFrom: String? = null
    var postDetailIntoCall: PostDetailCallback? = null
    private lateinit var mPost: Post
    private val binding: LayoutPostOperateViewBinding =
        LayoutPostOperateViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        initClick()
    }

    private fun initClick() {
        binding.shareCount.setOnClickListener(this)
        binding.reviewCount.setOnClickListener(this)
        binding.shareContainer.setOnClickListener(this)
        binding.likeCount.setOnClickListener(this)
        binding.dislikeIcon.setOnClickListener(this)
        // An empty listener makes the bar itself clickable, so taps between the buttons are
        // consumed here and do not reach the parent.
        setOnClickListener { }
    }

    private fun dealLike() {
        // followAuthor is the like call. The first lambda runs before the request; the second runs
        // afterwards with a success flag and the returned like data.
        postAction?.followAuthor(this@PostOperateView.mFrom, {
            binding.likeCount.isClickable = false
        }, { success, fo ->
            binding.likeCount.isClickable = true
            // The redraw reads mPost, so new numbers appear only if that same Post object was
            // updated during the call.
            refreshLikeValue()
            // Any failure while checking or showing the prompt is logged and swallowed, so the
            // like still completes.
            try {
                Logger.d("PostOperateView", "call like finish LikeData is ${fo?.toString()}")
                // A like may carry a prompt asking the user to enable notifications, shown while
                // they are off
                fo?.takeIf { !it.isNotifyEnabled() }
                    ?.takeIf { it.getNotifyPop()?.isValid() == true }
                    ?.takeIf { binding.likeCount.context is Activity && !(binding.likeCount.context as Activity).isFinishing }
                    ?.apply {
                        // Reached only when notifications are off, the pop is valid and the
                        // context is an Activity that is not finishing. The !! relies on the
                        // isValid check above having seen a non-null pop.
                        PushAlertDialog.showIfNeeded(
                            activity = binding.likeCount.context as Activity,
                            notifyPop = getNotifyPop()!!,
                            scene = "post_like"
                        )
                    }
            } catch (e: Throwable) {
                Logger.d("PostOperateView", "show notify pop crash: ${e.message} ")
            }
        })
    }

    private fun dealDislike() {
        // The dislike goes through reportPost and toggles likeCount's clickability, not
        // dislikeIcon's.
        postAction?.reportPost(this@PostOperateView.mFrom, {
            binding.likeCount.isClickable = false
        }, {
            binding.likeCount.isClickable = true
            refreshLikeValue()
        })
    }

    fun setData(
        post: Post,
        postAction: PostAction?,
        postDetailIntoCall: PostDetailCallback? = null,
    ) {
        this.postDetailIntoCall = postDetailIntoCall
        mPost = post
        this.postAction = postAction
        // mFrom changes only for a PostActionImp; any other PostAction leaves the previous value
        // in place.
        if (postAction is PostActionImp) {
            mFrom = postAction.from
        }
        val num = post.reviewCount
        // A zero or negative count shows empty text; a positive count is passed through
        // CountFormatter.
        binding.reviewCount.text = if (num <= 0) "" else CountFormatter.format(num)
        bindBuriedInfo()
        refreshLikeValue()
        refreshShareValue()
    }

    private fun refreshLikeValue() {
        val like = mPost.likeCount
        binding.likeCount.text = if (like <= 0) "" else CountFormatter.format(like)
        binding.likeCount.isSelected = mPost.isLiked()
        binding.dislikeIcon.isSelected = mPost.isDisliked()
    }

    private fun refreshShareValue() {
        val share = mPost.shareCount
        binding.shareCount.text = if (share <= 0) "" else CountFormatter.format(share)
    }
    /**
     * Review and share-container taps only set postDetailIntoCall as the dismiss listener. A
     * share-count tap shares the post, resets the analytics session and logs "Post_Share".
     */
    override fun onClick(v: View) {
        if (v == binding.reviewCount) {
            postAction?.setDismissListener(postDetailIntoCall)
        } else if (v == binding.shareContainer) {
            postAction?.setDismissListener(postDetailIntoCall)
        } else if (v == binding.shareCount) {
            postAction?.sharePost(v.context, mPost)
            Analytics.resetSession()
            EventLogger.getInstance().logEvent(context, "Post_Share")
        } else if (v == binding.likeCount) {
            dealLike()
        } else if (v == binding.dislikeIcon) {
            dealDislike()
        }
    }

    private fun bindBuriedInfo() {
    }

}
