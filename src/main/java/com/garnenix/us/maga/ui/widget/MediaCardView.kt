/*
 * Shows a rounded thumbnail card for the first image of a review, with a badge or a video overlay
 * chosen by media type. The layout binding is inflated into the card itself at construction, and
 * the init block sets the corner radius and elevation. bindReview then toggles overlay visibility
 * and loads the thumbnail through ImageLoader.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.databinding.LayoutMediaCardViewBinding
import unnamed.ImageLoader

class MediaCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    CardView(context, attrs, defStyleAttr) {

    val binding =
        LayoutMediaCardViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Corner radius of 8 dp, converted to pixels with the system display metrics rather than
        // this view's context resources.
        radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            Resources.getSystem().displayMetrics
        )
        // Elevation of 0 dp, so the card casts no shadow.
        elevation = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            0f,
            Resources.getSystem().displayMetrics
        )
    }

    /**
     * A null review, or one with no first image, hides the whole card. Otherwise the three video
     * overlay views are hidden first and shown again only in the video branch.
     */
    fun bindReview(review: Review? = null) {
        if (review?.getFirstImage() != null) {
            review.getFirstImage()?.let { image ->
                binding.videoBg.visibility = View.GONE
                binding.videoTime.visibility = View.GONE
                binding.videoPlay.visibility = View.GONE
                binding.mediaThumbnail.scaleType = ImageView.ScaleType.CENTER_CROP

                // The order decides the badge: a long picture gets the picture badge even if it is
                // also a GIF or a video, and a GIF wins over a video.
                when {
                    image.isLongPic() -> {
                        binding.imgType.visibility = View.VISIBLE
                        binding.imgType.setImageResource(R.drawable.icon_icon_card_picture_gif)
                    }
                    image.isGif() || image.isGifMp4() -> {
                        binding.imgType.visibility = View.VISIBLE
                        binding.imgType.setImageResource(R.drawable.icon_icon_card_gif)
                    }
                    image.isVideo() -> {
                        binding.videoPlay.visibility = View.VISIBLE
                        binding.imgType.visibility = View.GONE
                        binding.videoBg.visibility = View.VISIBLE
                        binding.videoTime.visibility = View.VISIBLE
                        // The duration is multiplied by 1000 before formatting, so videoDuration
                        // is treated as seconds; for example, 75 becomes 75000.
                        binding.videoTime.text =
                            UiUtils.formatDuration(image.videoDuration() * 1000)
                    }
                    else -> {
                        binding.imgType.visibility = View.GONE
                    }
                }

                // A null or empty thumbnail URL hides binding.root and skips loading. Otherwise
                // the thumbnail is loaded with 6 passed as ImageLoader's third argument.
                if (image.getThumbUrl().isNullOrEmpty()) {
                    binding.root.visibility = View.GONE
                } else {
                    binding.root.visibility = View.VISIBLE
                    ImageLoader.load(binding.mediaThumbnail, image, 6)
                }
            }
        } else {
            visibility = View.GONE
        }
    }
}
