/*
 * Binds a review with several images into a grid. On each bind with a first image, it creates a
 * `RecordTimer` keyed by that image's id and a fresh `MagaPostImageAdapter` with rounded corners.
 * It then links every image to the review through `bindReview` and hands the list to the grid. The
 * timer is fed by `onExposure` and closed by `onPausePlay` and `onViewDetachedFromWindow`, which
 * use it unchecked, so a bind with a first image must come first.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.view.View
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.databinding.ItemReviewNineImgViewMagaBinding
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import org.json.JSONObject
import unnamed.PlayableItem
import unnamed.RecordTimer

class ReviewNineImageViewHolder(view: View) : ReviewViewHolder(view), PlayableItem {
    private val binding = ItemReviewNineImgViewMagaBinding.bind(view)
    private lateinit var postExposureReporter: RecordTimer
    override fun onExposure(position: Int, visible: Boolean) {
        super<PlayableItem>.onExposure(position, visible)
        postExposureReporter.onProgress(position, visible)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        postExposureReporter.finishRecord()
    }

    override fun onPausePlay(position: Int): Boolean {
        postExposureReporter.finishRecord()
        return super<PlayableItem>.onPausePlay(position)
    }

    override fun onResumePlay(position: Int): Boolean {
        return super<PlayableItem>.onResumePlay(position)
    }

    override fun getCalculatorContainer(): View {
        return super<PlayableItem>.getCalculatorContainer()
    }

    override fun onCheckPlayStatePlay(): Boolean {
        return super<PlayableItem>.onCheckPlayStatePlay()
    }

    override fun onPreLoad(position: Int) {
        super<PlayableItem>.onPreLoad(position)
    }

    override fun onBindData(data: Review) {
        super.onBindData(data)
        data.getFirstImage()?.let {
            mediaId = it.mediaId()
            // `reportData` is passed as it stands at bind time.
            postExposureReporter = RecordTimer(viewId = mediaId, extra = reportData, flag = true)
            val adapter = MagaPostImageAdapter()
            adapter.roundCorners = true
            binding.gridImageView.adapter = adapter
            val images = data.images
            // A null or empty list returns after the adapter is set, so no images are given to the
            // grid.
            if (images.isNullOrEmpty())
                return@let
            // Each image gets the review's data through `bindReview` before the grid receives the
            // list.
            images.forEach { image ->
                MagaPostImageAdapter.bindReview(data, image)
            }
            binding.gridImageView.setImages(images, true)

        }

    }

    var mediaId = 0L
    var reportData :   JSONObject? = null
}
