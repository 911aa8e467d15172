/*
 * Binds a review that shows one image. `onBindData` builds a report JSON from the adapter's
 * `mExtend` map and the review id, then sizes the single-image container from the media's aspect
 * ratio. It also tags the media with review, post and topic ids for the click-through to media
 * detail, and picks a type badge and scale type by image kind. The `RecordTimer` made during
 * binding is fed by `onExposure` and closed by `onPausePlay` and `onViewDetachedFromWindow`, so
 * those calls need a bind with a first image to have run before them.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.databinding.ItemReviewImgViewMagaBinding
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import org.json.JSONObject
import unnamed.ImageLoader
import unnamed.PlayableItem
import unnamed.RecordTimer

class ReviewImageViewHolder(view: View) : ReviewViewHolder(view), PlayableItem {
    private val binding = ItemReviewImgViewMagaBinding.bind(view)
    /**
     * Assigned only in `onBindData` when the review has a first image; `onExposure` and
     * `onPausePlay` call it unchecked, so they depend on such a bind.
     */
    private lateinit var postExposureReporter: RecordTimer
    /**
     * Rebuilt on each bind and shared with the image adapter as its `report` and with the
     * `RecordTimer` as `extra`.
     */
    var reportData : JSONObject? = null
    override fun onExposure(position: Int, visible: Boolean) {
        super<PlayableItem>.onExposure(position, visible)
        // Runs after the `PlayableItem` default, handing the timer each visibility change for this
        // position.
        postExposureReporter.onProgress(position, visible)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        postExposureReporter?.finishRecord()
    }

    override fun onCheckPlayStatePlay(): Boolean {
        return super<PlayableItem>.onCheckPlayStatePlay()
    }

    override fun onPreLoad(position: Int) {
        super<PlayableItem>.onPreLoad(position)
    }

    override fun onPausePlay(position: Int): Boolean {
        // The timer's record is closed before the default pause runs.
        postExposureReporter.finishRecord()
        return super<PlayableItem>.onPausePlay(position)
    }

    override fun onResumePlay(position: Int): Boolean {
        return super<PlayableItem>.onResumePlay(position)
    }

    override fun getCalculatorContainer(): View {
        return super<PlayableItem>.getCalculatorContainer()
    }

    override fun onBindData(data: Review) {
        super.onBindData(data)
        binding.singleImageContainer.visibility = View.VISIBLE
        val imageAdapter = MagaPostImageAdapter()
        // `pid` and `tid` use a safe cast, so a missing key or a non-Long value puts null instead
        // of throwing.
        reportData = JSONObject().apply {
            // pid post id
            put("pid",  adapter.mExtend["extent_post_id"] as? Long)
            // tid topic id
            put("tid",  adapter.mExtend["extent_topic_id"] as? Long)
            // rid review id
            put("rid",   data.reviewId)
        }
        imageAdapter.report = reportData

        data.getFirstImage()?.let { media ->
            mediaId = media.mediaId()
            postExposureReporter = RecordTimer(viewId = mediaId, extra = reportData, flag = true)

            val aspectRatio = UiUtils.normalizeAspectRatio(
                media.width, media.height
            )
            // `sizes[0]` is a length and `sizes[1]` picks which side it fixes: 1 sets the width,
            // any other value sets the height; `sizes[1]` also becomes `resizeMode`.
            val sizes =
                UiUtils.computeImageSize(data.hasParentReview(), aspectRatio)
            binding.singleImageContainer.apply {
                if (sizes[1] == 1)
                    layoutParams.width = sizes[0]
                else
                    layoutParams.height = sizes[0]

                setAspectRatio(aspectRatio)
                resizeMode = sizes[1]
                requestLayout()
            }
            // These ids travel with the media into `jumpToMediaDetail`; missing `mExtend` entries
            // become 0.
            media.rid = data.reviewId
            media.reviewMid = data.memberId
            media.postMid = adapter.mExtend["extent_post_mid"] as? Long ?: 0
            media.pid = adapter.mExtend["extent_post_id"] as? Long ?: 0
            media.tid = adapter.mExtend["extent_topic_id"] as? Long ?: 0
            binding.singleImageContainer.setOnClickListener {
                imageAdapter.jumpToMediaDetail(
                    binding.singleImage,
                    media
                )
            }

            // Badge visibility and scale type are reset on every bind, since a reused holder may
            // still carry the values of an earlier image.
            binding.imgType.visibility = View.VISIBLE
            binding.singleImage.scaleType = ImageView.ScaleType.CENTER_CROP

            // The long-picture test runs first, so a long picture that is also a GIF gets the long
            // badge and the Glide path.
            when {
                media.isLongPic() -> {
                    if (media.isLargeLongPic())
                        binding.singleImage.scaleType = ImageView.ScaleType.MATRIX
                    binding.imgType.setImageResource(R.drawable.ic_post_type_tag_long_maga)
                    // Long pictures load thumbUrl through Glide with the default placeholder;
                    // other images go through ImageLoader.
                    loadImg(media, true)
                }

                media.isGif() || media.isGifMp4() -> {
                    binding.imgType.setImageResource(R.drawable.ic_post_type_tag_gif_maga)
                    loadImg(media)
                }

                else -> {
                    binding.imgType.visibility = View.GONE
                    loadImg(media)
                }
            }

            // Restricted reviews are hidden last, overriding the `VISIBLE` set at the top of the
            // bind.
            if (data.isStatusRestricted())
                binding.singleImageContainer.visibility = View.GONE
        }
    }

    private fun loadImg(image: Image, isLongPic: Boolean = false) {
        // `post` queues the load on the view's message queue, so it runs after the layout change
        // requested above.
        binding.singleImageContainer.post {
            if (isLongPic) {
                Glide.with(context).load(image.getThumbUrl())
                    .error(R.drawable.ic_post_default)
                    .placeholder(R.drawable.ic_post_default).into(binding.singleImage)
            } else {
                ImageLoader.loadImage(binding.singleImage, image)
            }
        }
    }

    /**
     * Id of the first image from the last bind; it stays 0 until a bind with an image.
     */
    var mediaId = 0L
}
