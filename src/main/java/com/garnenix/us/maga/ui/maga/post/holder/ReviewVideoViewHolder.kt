/*
 * Binds a review whose first media is a video or a GIF stored as MP4, and drives its inline
 * player. On bind, the media is tagged with review, post and topic ids. A GIF MP4 gets a
 * `GifVideoReporter` and a size from its aspect ratio. A real video starts at half the text width
 * and routes open and start through this holder as its `VideoPlayerInterceptor`. Starting a video
 * posts `PlayerEvent` and animates the player to the full `textWidth`, which is how
 * `isVideoExpanded` later detects expansion; when the player sits low on screen, a `ReviewEvent`
 * asks the list to scroll. Pause and resume act on both playback and the GIF reporter.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.databinding.ItemReviewVideoViewMagaBinding
import com.garnenix.us.maga.databinding.PostVideoPlayerBinding
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.intDpToPx
import com.garnenix.us.maga.ui.maga.post.CommentDetail
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.util.CommonUIUtils
import org.greenrobot.eventbus.EventBus
import unnamed.DataSourceCache
import unnamed.GifVideoReporter
import unnamed.PlayableItem
import unnamed.PlayerEvent
import unnamed.ReviewEvent
import unnamed.SubReviewView
import unnamed.VideoPlayerInterceptor
import unnamed.Logger

class ReviewVideoViewHolder(view: View) : ReviewViewHolder(view), PlayableItem, unnamed.VideoPlayerInterceptor {
    private val binding = ItemReviewVideoViewMagaBinding.bind(view)
    /**
     * Created only for GIF MP4 media and cleared on every bind, so every use goes through `?.`.
     */
    private var gifVideoReporter : GifVideoReporter? = null
    override fun onExposure(position: Int, visible: Boolean) {
        super<PlayableItem>.onExposure(position, visible)
    }

    override fun isVideoExpanded(): Boolean {
        return isExpendVideo()
    }

    private fun isExpendVideo(): Boolean {
        // Expansion is read from the width matching `textWidth`, the target of
        // `resizeVideoWithAnim`; `textWidth` is 0 until `resetCommentSpaceSize` runs.
        return binding.reviewVideoPlayer.layoutParams.width == textWidth
    }

    override fun videoOpenIntercept(root: PostVideoPlayerBinding, data: Image): Boolean {
        // Returns true only for real videos; GIF MP4 media returns false.
        return data.isVideo()
    }

    override fun videoStartIntercept(root: PostVideoPlayerBinding, data: Image): Boolean {
        if (data.isVideo()) {
            // Announces this item's position and view, then expands; the method returns false in
            // both branches.
            EventBus.getDefault().post(PlayerEvent(absoluteAdapterPosition, this.itemView))
            resizeVideoWithAnim()
        }
        return false
    }

    override fun onCheckPlayStatePlay(): Boolean {
        // Always true here, while the image holders defer to the `PlayableItem` default.
        return true
    }

    override fun onPreLoad(position: Int) {
        super<PlayableItem>.onPreLoad(position)
        data.getFirstImage()?.let {
            // Only the first URL of the first image is preloaded; nothing happens when either is
            // absent.
            it.getVideoUrlInfo()?.firstOrNull()
                ?.let {
                    DataSourceCache.getInstance().preload(it, null)
                }
        }
    }

    fun checkPausePlay(): Boolean {
        Log.e(getSimpleClassName(), "onPausePlay : $absoluteAdapterPosition")
        val mediaId = this.mediaId
        // Skipped while `mediaId` is 0, that is, before a bind with media; returns true either
        // way.
        if (mediaId > 0L && binding.reviewVideoPlayer.isPlaying(mediaId)) {
            binding.reviewVideoPlayer.pausePlayback()
        }
        return true
    }

    override fun onPausePlay(position: Int): Boolean {
        Log.e(getSimpleClassName(), "onPausePlay : $absoluteAdapterPosition")
        gifVideoReporter?.stopReport()
        // Unlike `checkPausePlay`, this runs without the `mediaId` check and returns false.
        if (binding.reviewVideoPlayer.isPlaying(mediaId)) {
            binding.reviewVideoPlayer.pausePlayback()
        }
        return false
    }

    override fun onResumePlay(position: Int): Boolean {
        // Resumes an expanded video (width equal to `textWidth`) or any GIF MP4, so a collapsed
        // video stays paused.
        if ((data.getFirstImage()?.isVideo() == true
                    && binding.reviewVideoPlayer.layoutParams.width == textWidth) || data.getFirstImage()?.isGifMp4() == true
        ) {
            binding.reviewVideoPlayer.onResumePlay()
        }
        // The reporter restarts even when the player is not resumed.
        gifVideoReporter?.startReport()
        return true
    }

    fun initPostDetailSubReview(dataNew: Review){
        data = dataNew
        // Sub-reviews are hidden when there are none or the context is `CommentDetail`; they are
        // rebuilt only inside `PostSlideDetailActivity`, as one `SubReviewView` for the whole
        // review.
        binding.subreviewContent.visibility = if (data.subReviews.isNullOrEmpty() || context is CommentDetail) View.GONE else View.VISIBLE
        if (context is PostSlideDetailActivity) {
            binding.subreviewContent.removeAllViews()
            val postId = adapter.mExtend["extent_post_id"] as? Long ?: 0
            val topicId = adapter.mExtend["extent_topic_id"] as? Long ?: 0

            data.subReviews?.let { _ ->
                binding.subreviewContent.addView(SubReviewView(context, data, topicId))
            }
        }
    }

    override fun getCalculatorContainer(): View {
        return super<PlayableItem>.getCalculatorContainer()
    }

    override fun onBindData(data: Review) {
        super.onBindData(data)
        binding.reviewVideoPlayer.visibility = View.VISIBLE
        // Cleared so a reused holder never keeps the reporter of an earlier GIF MP4.
        gifVideoReporter = null
        data.getFirstImage()?.let { media ->
            mediaId = media.mediaId()
            media.rid = data.reviewId
            media.isCommentVideo = true
            media.reviewMid = data.memberId
            media.postMid = adapter.mExtend["extent_post_mid"] as? Long ?: 0
            media.pid = adapter.mExtend["extent_post_id"] as? Long ?: 0
            media.tid = adapter.mExtend["extent_topic_id"] as? Long ?: 0
            if (media.isGifMp4()) {
                gifVideoReporter = GifVideoReporter(mediaId, media.pid, media.tid, media.rid, "postdetail",true)
            }
            binding.reviewVideoPlayer.apply {
                setData(media, "review")
                if (media.isGifMp4()) {
                    val aspectRatio =
                        UiUtils.normalizeAspectRatio(media.width, media.height)
                    val sizes =
                        UiUtils.computeImageSize(media.isCommentVideo, aspectRatio)

                    // The fixed side comes from `sizes`, and the other side is derived from the
                    // aspect ratio; with ratio 1.5 and `sizes` [600, 1], the player becomes 600 by
                    // 400.
                    if (sizes[1] == 1) {
                        layoutParams.width = sizes[0]
                        layoutParams.height = (sizes[0] / aspectRatio).toInt()
                    }
                    else {
                        layoutParams.height = sizes[0]
                        layoutParams.width = (sizes[0] * aspectRatio).toInt()
                    }
                } else {
                    // Real videos start collapsed at half the text width with wrap height;
                    // `textWidth` is recomputed for this review first.
                    setPayloadClickListener(this@ReviewVideoViewHolder)
                    resetCommentSpaceSize(data)
                    layoutParams.width = textWidth / 2
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            binding.reviewVideoPlayer.requestLayout()
        }

        if (data.isStatusRestricted())
            binding.reviewVideoPlayer.visibility = View.GONE
    }

    private fun resizeVideoWithAnim() {
        // Recomputed before comparing, so the target matches this review's nesting; an already
        // expanded player returns early.
        resetCommentSpaceSize(data)
        if (textWidth == binding.reviewVideoPlayer.layoutParams.width)
            return
        binding.reviewVideoPlayer.setStartButtonSize(50.intDpToPx())
        ValueAnimator.ofInt(
            binding.reviewVideoPlayer.layoutParams.width, textWidth
        ).apply {
            duration = 200
            binding.reviewVideoPlayer.binding.textureView.setVideoSize(0, 0)
            addUpdateListener { animation ->
                (animation.animatedValue as? Int)?.let {
                    // Frames whose value already equals the measured width are skipped.
                    if (binding.reviewVideoPlayer.width == it) {
                        return@addUpdateListener
                    }
                    binding.reviewVideoPlayer.layoutParams.width = it
                    binding.reviewVideoPlayer.binding.textureView.requestLayout()
                }
            }
            start()
        }

        val location = IntArray(2)
        binding.reviewVideoPlayer.getLocationOnScreen(location)
        val myLocation = IntArray(2)
        binding.root.getLocationOnScreen(myLocation)
        val _longSize = CommonUIUtils.longSide;
        val _distanceRequire = if ( data.hasParentReview()) {
            _longSize/ 3
        } else {
            _longSize/3
        }

        // Nothing is posted when `longSide` is 0 or less.
        if (_longSize > 0) {
            // location holds the player's screen y; y 1100 against
            // 800 posts ReviewEvent 101 with distance 300.
            if (_distanceRequire < location[1]) {
                // scroll the list so the expanded video stays in view
                val distance = location[1] - _distanceRequire
                val excessDistance = ReviewEvent(101, adapterPosition, data).apply {
                    offset = distance
                }
                EventBus.getDefault().post(excessDistance)
            } else {
                val distance = myLocation[1] +  50.intDpToPx()
            }
        }
        // Logs the player's screen x and its distance from `longSide`.
        Logger.d(getSimpleClassName(), "final distance >>>    ${location[0]}     ${_longSize - location[1]}")
    }

    private fun resetCommentSpaceSize(data: Review) {
        var sW = CommonUIUtils.shortSide

        // Nested replies lose 105dp and top-level reviews 74dp; with a short side of 1080 px at
        // density 3, that gives 765 or 858.
        textWidth = sW - if (data.hasParentReview()) {
            105.intDpToPx()
        } else {
            74.intDpToPx()
        }
    }

    fun notifyFirstToSecond() {
        // Only one divider can show: `dividerMain` for top-level reviews, `divider` for nested
        // ones, and it is hidden once `subLoaded` is true.
        if (!data.hasParentReview()) {
            binding.dividerMain.visibility = if (data.subLoaded) View.GONE else View.VISIBLE
            binding.divider.visibility = View.GONE
        } else {
            binding.divider.visibility = if (data.subLoaded) View.GONE else View.VISIBLE
            binding.dividerMain.visibility = View.GONE
        }
    }

    /**
     * Id of the first media from the last bind; it gates `checkPausePlay` and keys the
     * `GifVideoReporter`.
     */
    var mediaId = 0L
    /**
     * Full width for an expanded player; set only by `resetCommentSpaceSize`.
     */
    private var textWidth = 0
}
