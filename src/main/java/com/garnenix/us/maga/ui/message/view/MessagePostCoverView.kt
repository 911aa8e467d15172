/*
 * Shows a small cover for the post or review that a message refers to. If there is an image, it
 * shows the first one, with a video badge when that image's type is 1; otherwise it shows the text
 * on a rounded grey card. The card background is built once at construction. updateContent picks
 * the source from the type code and switches the visibility of the cover, badge and text views.
 */
package com.garnenix.us.maga.ui.message.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.databinding.LayoutMessagePostCoverBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.ui.widget.drawable.CommonShapeDrawable
import unnamed.ImageLoader

class MessagePostCoverView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * FrameLayout.
     */
    private val binding =
        LayoutMessagePostCoverBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.postContent.background = CommonShapeDrawable.Builder()
            .solidColor(getColorCompat(R.color.gray_back))
            .cornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            ).build()
    }

    fun updateContent(type: Int, post: Post?, review: Review?) {
        // Type 100 reads only post and type 110 reads only review; any other type leaves the views
        // as they were.
        when (type) {
            100 -> {
                val images = post?.getImages()
                // A null post gives null images and falls through to the text branch, which then
                // sets null text.
                if (!images.isNullOrEmpty()) {
                    val image = images[0]
                    binding.postVideo.visibility =
                        if (image.type == 1) VISIBLE else GONE
                    // CenterCrop runs before RoundedCorners so the 6dp corners are cut on the
                    // cropped frame rather than on the original image.
                    val options = RequestOptions()
                        .transforms(
                            CenterCrop(),
                            RoundedCorners(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    6f,
                                    Resources.getSystem().displayMetrics
                                ).toInt()
                            )
                        )
                    Glide.with(context).load(image.imageDataList?.aspect240?.firstUrl)
                        .apply(options).into(
                            binding.postCover
                        )
                    // Each branch sets the visibility of all three views, so a reused view does
                    // not keep the previous message's layout.
                    binding.postCover.visibility = VISIBLE
                    binding.postContent.visibility = GONE
                } else {
                    binding.postVideo.visibility = GONE
                    binding.postCover.visibility = GONE
                    binding.postContent.text = post?.content
                    binding.postContent.visibility = VISIBLE
                }
            }
            110 -> {
                val firstImage = review?.getFirstImage()
                if (firstImage != null) {
                    binding.postVideo.visibility =
                        if (firstImage.type == 1) VISIBLE else GONE
                    // The review image is loaded through ImageLoader instead of the Glide options
                    // used for posts.
                    ImageLoader.load(binding.postCover, firstImage)
                    binding.postCover.visibility = VISIBLE
                    binding.postContent.visibility = GONE
                } else {
                    binding.postVideo.visibility = GONE
                    binding.postCover.visibility = GONE
                    binding.postContent.text = review?.reviewText
                    binding.postContent.visibility = VISIBLE
                }
            }
        }
    }
}
