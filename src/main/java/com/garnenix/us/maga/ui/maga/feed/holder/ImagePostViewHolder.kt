/*
 * Binds a post that has several images into a feed row, after the base holder's own binding. The
 * row holds the member header, content, operate bar, vote, an optional audit badge, an image grid,
 * an activity strip and featured reviews. postExposureReporter is fed each exposure ratio while
 * the row shows. It finishes its record when the row detaches from the window or playback pauses.
 * The other play-state hooks hand this holder to PlayStateDefaults.
 */
package com.garnenix.us.maga.ui.maga.feed.holder

import android.view.View
import android.widget.LinearLayout
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.databinding.ViewHolderPostImageBinding
import com.garnenix.us.maga.intDpToPx
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import unnamed.Logger
import unnamed.PlayStateDefaults

class ImagePostViewHolder(view: View) : BasePostHolder(view) {
    private val binding: ViewHolderPostImageBinding = ViewHolderPostImageBinding.bind(view)

    /**
     * Changes the grid's bottom margin, converting the dp value to pixels, only when its layout
     * params are LinearLayout params and the margin differs. Reassigning layoutParams makes the
     * view apply the change.
     */
    private fun resetImageMargin(bottomMargin: Int) {
        val lp = binding.gridImages.layoutParams as? LinearLayout.LayoutParams
        if (lp != null && lp.bottomMargin != bottomMargin) {
            lp.bottomMargin = bottomMargin.intDpToPx()
            binding.gridImages.layoutParams = lp
        }
    }

    /**
     * Each exposure ratio goes to the reporter after the base handling has run.
     */
    override fun onExposure(ratio: Int, isVisible: Boolean) {
        super.onExposure(ratio, isVisible)
        postExposureReporter.onProgress(ratio, isVisible)
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        Logger.log("onViewAttachedToWindow>>>", post?.postId)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        // Closes the open exposure record once the row leaves the window.
        postExposureReporter.finishRecord()
    }

    override fun onBindData(post: Post) {
        super.onBindData(post)
        // Gives the base holder this row's review view before that view is bound below.
        godReviewView = binding.godReview
        binding.postMemberView.setData(this.data, postAction)
        binding.postContent.setData(
            this.data.content,
            this.data.topic,
            adapter.mExtend["from"] as? String,
            postAction
        )
        binding.postOperateView.setData(this.data, postAction, postDetailCallback)
        binding.voteView.bindPost(this.data, postAction)
        // The audit badge shows only when the action's source is "ugc_audit". Otherwise it is
        // hidden, so a recycled row does not keep it.
        if ("ugc_audit" == postAction.from) {
            binding.postAuditView.visibility = View.VISIBLE
            binding.postAuditView.applyAuditStatus(post.postId, post.status)
        } else {
            binding.postAuditView.visibility = View.GONE
        }
        // A fresh image adapter is made on every bind and given this post's JSON extras before the
        // grid uses it.
        val imageAdapter = MagaPostImageAdapter()
        imageAdapter.setExtras("post", jsonObject)
        binding.gridImages.adapter = imageAdapter
        val images = post.getImages()
        if (images.isNullOrEmpty()) {
            binding.gridImages.visibility = View.GONE
        } else {
            // Each image is linked to its post before the grid receives the list.
            for (image in images) {
                MagaPostImageAdapter.bindPost(post, image)
            }
            binding.gridImages.visibility = View.VISIBLE
            binding.gridImages.setImages(images, true)
            // More than three images get a 6 dp bottom margin under the grid. For example, four
            // images give 6 and three give 0.
            if (images.size > 3) {
                resetImageMargin(6)
            } else {
                resetImageMargin(0)
            }
        }
        bindPostActivity(binding.postActivityView)
        binding.godReview.bindReview(
            postAction,
            this.data.godReviews,
            this.data.postId,
            this.data.topicId,
            postDetailCallback
        )
    }

    override fun getCalculatorContainer(): View {
        return PlayStateDefaults.calculatorContainer(this)
    }

    override fun onCheckPlayStatePlay(): Boolean {
        return PlayStateDefaults.checkPlayState(this)
    }

    override fun onPreLoad(ratio: Int) = PlayStateDefaults.preLoad(this, ratio)

    override fun onPausePlay(ratio: Int): Boolean {
        // The exposure record ends before the base pause runs.
        postExposureReporter.finishRecord()
        return super.onPausePlay(ratio)
    }

    override fun onResumePlay(ratio: Int): Boolean =
        PlayStateDefaults.resumePlay(this, ratio)

    override fun onUpdateData(data: Post): Boolean = false
}
