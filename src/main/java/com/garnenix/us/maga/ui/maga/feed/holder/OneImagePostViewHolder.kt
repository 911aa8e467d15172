/*
 * Binds a post shown with a single image into a feed row. The header, content, operate bar, vote,
 * audit badge, activity strip and review sections are bound as in the grid row. The one image goes
 * into a sized ImageView with a badge for long or GIF images, and tapping it opens media detail.
 * The exposure reporter records on each exposure ratio and finishes on detach or pause. The other
 * play callbacks go to PlayStateDefaults.
 */
package com.garnenix.us.maga.ui.maga.feed.holder

import android.view.View
import android.widget.ImageView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.databinding.ViewHolderPostOneImageBinding
import com.garnenix.us.maga.intDpToPx
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import com.garnenix.us.maga.util.CommonUIUtils
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.PlayStateDefaults

class OneImagePostViewHolder(view: View) : BasePostHolder(view) {
    private val binding: ViewHolderPostOneImageBinding = ViewHolderPostOneImageBinding.bind(view)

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
        postExposureReporter.finishRecord()
    }

    override fun onBindData(post: Post) {
        super.onBindData(post)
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
        if ("ugc_audit" == postAction.from) {
            binding.postAuditView.visibility = View.VISIBLE
            binding.postAuditView.applyAuditStatus(post.postId, post.status)
        } else {
            binding.postAuditView.visibility = View.GONE
        }
        // This adapter is never attached to a view here. It serves the click listener below, which
        // opens media detail.
        val imageAdapter = MagaPostImageAdapter()
        imageAdapter.setExtras("post", jsonObject)
        val images = post.getImages()
        // A null or empty image list hides the single-image container.
        if (images.isNullOrEmpty()) {
            binding.singleImageContainer.visibility = View.GONE
        } else {
            for (image in images) {
                MagaPostImageAdapter.bindPost(post, image)
            }
            // Only a list of exactly one image is sized and loaded here.
            if (images.size == 1) {
                val image = images[0]
                val imageWidth = image.width
                val imageHeight = image.height
                val params = binding.singleImage.layoutParams
                val shortSide = CommonUIUtils.getShortSide()
                // The aspect ratio is width divided by height. It stays 1 when either dimension is
                // zero or negative, which avoids dividing by zero.
                var wh = 1.0f
                if (imageHeight > 0 && imageWidth > 0) {
                    wh = imageWidth.toFloat() * 1.0f / imageHeight
                }
                // wide images fill the screen width minus margins with height capped at 3/4 of it,
                // other images take 80% of the short side with height capped at width / 0.69
                if (wh >= 1.3333334f) {
                    // Wide images span the short side minus 30 dp. For example, a short side of
                    // 1080 px at density 3 gives 990 px. A 2.0 ratio then gives height 495, under
                    // the 742.5 cap, so 495 is kept.
                    val finalWidth = shortSide - 30.intDpToPx()
                    params.width = finalWidth
                    val height = finalWidth / wh
                    params.height = (if (height > finalWidth * 0.75f) finalWidth * 0.75f else height).toInt()
                } else {
                    // Other images take 80% of the short side. For example, 1080 gives 864. A 0.5
                    // ratio asks for 1728, which is capped at 864 / 0.69 ≈ 1252. A 1.0 ratio gives
                    // 864.
                    val finalWidth = (shortSide * 0.8).toInt()
                    params.width = finalWidth
                    val height = finalWidth / wh
                    params.height = if (height > finalWidth / 0.69) (finalWidth / 0.69).toInt() else height.toInt()
                }
                binding.singleImage.layoutParams = params
                ImageLoader.load(binding.singleImage, image, 6)
                // CENTER_CROP fills the capped box, cropping any image whose ratio went past the
                // cap.
                binding.singleImage.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.singleImageContainer.visibility = View.VISIBLE
                binding.imgType.visibility = View.VISIBLE
                // The badge checks for a long picture first, then for GIF or GIF-as-MP4, and
                // otherwise hides itself.
                if (image.isLongPic()) {
                    binding.imgType.setImageResource(R.drawable.ic_special_long)
                } else if (image.isGif() || image.isGifMp4()) {
                    binding.imgType.setImageResource(R.drawable.ic_special_gif)
                } else {
                    binding.imgType.visibility = View.GONE
                }
                // The click goes to the same image adapter, with the image view passed as the
                // source of the detail transition.
                binding.singleImageContainer.setOnClickListener {
                    imageAdapter.jumpToMediaDetail(binding.singleImage, image)
                }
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
        postExposureReporter.finishRecord()
        return super.onPausePlay(ratio)
    }

    override fun onResumePlay(ratio: Int): Boolean =
        PlayStateDefaults.resumePlay(this, ratio)

    override fun onUpdateData(data: Post): Boolean = false
}
