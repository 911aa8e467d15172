/*
 * Binds a video post into a feed row and drives its MagaVideoPlayer from the list's play-state
 * callbacks. All binding runs in the payload overload of onBindData, and the plain overload does
 * nothing. The player receives data only on a full bind, while partial binds refresh the
 * surrounding sections. Pausing stops the player and any GIF-video reporter, and resuming restarts
 * both unless an early-return check applies. When auto-play is enabled, exposure at 50% or less
 * pauses the video.
 */
package com.garnenix.us.maga.ui.maga.feed.holder

import android.app.Activity
import android.util.Log
import android.view.View
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.databinding.ViewHolderPostVideoBinding
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.maga.feed.view.MagaVideoPlayer
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp
import unnamed.AutoPlaySettings
import unnamed.DataSourceCache
import unnamed.GifVideoReporter
import unnamed.Logger

class VideoPostViewHolder(view: View) : BasePostHolder(view) {
    private val binding: ViewHolderPostVideoBinding = ViewHolderPostVideoBinding.bind(view)
    /**
     * Holds a reporter only when the current post has hasSingleGifMp4. It is reset on every bind,
     * so null means no GIF reporting for this post.
     */
    private var gifVideoReporter: GifVideoReporter? = null
    /**
     * Every notifyChanged on this holder's action also calls pauseIfCurrent on its player. It
     * overrides the base action, so callers use the one that pauses the player.
     */
    override val postAction: PostActionImp = object : PostActionImp(context) {
        override fun notifyChanged() {
            super.notifyChanged()
            binding.videoPlayer.pauseIfCurrent()
        }
    }

    /**
     * The player view itself is the container used for play-state visibility checks.
     */
    override fun getCalculatorContainer(): View {
        return binding.videoPlayer
    }

    override fun onExposure(ratio: Int, isVisible: Boolean) {
        super.onExposure(ratio, isVisible)
        if (post == null) return
        // Pauses only when auto-play is enabled, the ratio is at most 50 and the player is playing
        // this post's coverImageId. For example, a ratio of 40 pauses and 60 does not.
        if (AutoPlaySettings.isEnabled() && ratio <= 50 && binding.videoPlayer.isPlaying(post!!.coverImageId)) {
            binding.videoPlayer.pausePlayback()
            gifVideoReporter?.stopReport()
        }
    }

    override fun onPausePlay(ratio: Int): Boolean {
        Log.e(getSimpleClassName(this), "onPausePlay  ${postAction.from}: $absoluteAdapterPosition")
        binding.videoPlayer.pausePlayback()
        gifVideoReporter?.stopReport()
        // Returns true every time, without calling the base pause.
        return true
    }

    override fun onPreLoad(ratio: Int) {
        super.onPreLoad(ratio)
        // After the base preload, the first video URL of the first image is preloaded into
        // DataSourceCache. Nothing is preloaded when that URL is missing.
        val coverUrlInfo = this.data.firstImage?.getVideoUrlInfo()?.firstOrNull()
        if (coverUrlInfo != null) {
            DataSourceCache.getInstance().preload(coverUrlInfo, null)
        }
    }

    override fun onResumePlay(ratio: Int): Boolean {
        // A finishing activity returns true at once without touching the player.
        if (context is Activity && (context as Activity).isFinishing) {
            return true
        }
        // Returns false without resuming when the post allows downloads or when auto-play is
        // enabled.
        if (post != null && post!!.downloadAllowed) return false
        if (AutoPlaySettings.isEnabled()) return false
        Log.e(getSimpleClassName(this), "onResumePlay  ${postAction.from} : $absoluteAdapterPosition")
        binding.videoPlayer.onResumePlay()
        gifVideoReporter?.startReport()
        binding.videoPlayer.updateMuteVisibility()
        return true
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        Logger.log("onViewAttachedToWindow>>>", post?.postId)
    }

    override fun onBindData(data: Post) {
        // no-op
    }

    override fun onBindData(data: Post, payloads: List<Any>) {
        // post is stored before the base binding, so the exposure and resume checks see the
        // current post.
        post = data
        super.onBindData(data, payloads)
        godReviewView = binding.godReview
        // Cleared first so a recycled holder never reports for the previous post.
        gifVideoReporter = null
        if (data.hasSingleGifMp4) {
            gifVideoReporter = GifVideoReporter(
                data.coverImageId, data.postId,
                data.topicId, 0L, postAction.from, true
            )
        }

        // Tapping anywhere on the row opens the post detail page without a specific target.
        itemView.setOnClickListener {
            postAction.enterPostDetailPage(null, false, postDetailCallback)
        }
        initPostAction(data, postAction)
        bindPostActivity(binding.postActivityView)
        binding.postMemberView.setData(data, postAction)
        binding.postContent.setData(
            data.content,
            data.topic,
            adapter.mExtend["from"] as? String,
            postAction
        )
        binding.postOperateView.setData(data, postAction, postDetailCallback)
        binding.voteView.bindPost(data, postAction)
        if ("ugc_audit" == postAction.from) {
            binding.postAuditView.visibility = View.VISIBLE
            binding.postAuditView.applyAuditStatus(data.postId, data.status)
        } else {
            binding.postAuditView.visibility = View.GONE
        }
        binding.godReview.bindReview(
            postAction,
            data.godReviews,
            data.postId,
            data.topicId,
            postDetailCallback
        )
        // Only a full bind, with empty payloads, hands data to the player, so partial updates
        // leave current playback alone. A post with no first image returns here and the player is
        // left as it was.
        if (payloads.isEmpty()) {
            val firstImage = data.firstImage ?: return
            binding.videoPlayer.setData(data, firstImage, postAction.from ?: "other")
        }
    }

    override fun onCheckPlayStatePlay(): Boolean {
        // Always reports that this row can play.
        return true
    }

    override fun onUpdateData(data: Post): Boolean {
        // Updates only the player's mute button and mute state, then returns false.
        binding.videoPlayer.updateMuteVisibility()
        binding.videoPlayer.refreshMuteState()
        return false
    }
}
