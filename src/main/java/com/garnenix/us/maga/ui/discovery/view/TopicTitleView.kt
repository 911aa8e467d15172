/*
 * Shows a topic title plus an optional tag image, fed either from an image struct or from a badge
 * list. Both setters set the title, pick one URL and its size, then either hide the image or hand
 * them to setTagImage, which loads the URL with Glide and sizes the view.
 */
package com.garnenix.us.maga.ui.discovery.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.BadgeContent
import com.garnenix.us.maga.api.entity.maga.media.ImgUrlStruct
import com.garnenix.us.maga.databinding.ViewTopicTitleBinding

/**
 * 话题标题，可带标签图片
 */
class TopicTitleView : ConstraintLayout {

    /**
     * Each constructor inflates the layout attached to this view, so binding is ready before any
     * setter runs.
     */
    constructor(context: Context) : super(context) {
        binding = ViewTopicTitleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Delegates with a default style of 0.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        binding = ViewTopicTitleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private lateinit var binding: ViewTopicTitleBinding

    private fun setTagImage(tagImage: String, tagWidth: Int, tagHeight: Int) {
        // The size is divided by 3 with integer division, then converted from dp: a 66 by 36
        // source becomes 22 by 12 dp, and sizes under 3 become 0 dp.
        val imageWidth = UiUtils.dpToPx((tagWidth / 3).toFloat())
        val imageHeight = UiUtils.dpToPx((tagHeight / 3).toFloat())

        val realWidth: Float
        val realHeight: Float

        // Falls back to 22 by 12 dp when either converted size is not positive, such as when no
        // size was supplied.
        if (imageWidth <= 0 || imageHeight <= 0) {
            realWidth = UiUtils.dpToPx(22f)
            realHeight = UiUtils.dpToPx(12f)
        } else {
            realWidth = imageWidth.toFloat()
            realHeight = imageHeight.toFloat()
        }

        Glide.with(context).load(tagImage).into(binding.topicTagImg)
        val params = binding.topicTagImg.layoutParams
        params.height = realHeight.toInt()
        params.width = realWidth.toInt()
    }

    /**
     * 标签图优先取 origin，没有时退回 aspectLow；尺寸始终取 origin 的
     */
    fun setData(tagImage: ImgUrlStruct?, topicTitle: String?) {
        binding.topicTitle.text = topicTitle ?: ""

        var tagUrl: String? = null
        var tagWidth = 0
        var tagHeight = 0

        tagImage?.let {
            if (it.origin?.urls?.isNotEmpty() == true) {
                tagUrl = it.origin?.urls?.get(0)
            } else if (it.aspectLow?.urls?.isNotEmpty() == true) {
                tagUrl = it.aspectLow?.urls?.get(0)
            }
            // Sizes come from origin even when the URL came from aspectLow; a missing origin gives
            // 0, which leads to the default size.
            tagWidth = it.origin?.width ?: 0
            tagHeight = it.origin?.height ?: 0
        }

        // isEmpty is true for both null and empty text, so the !! below only runs on a non-empty
        // URL.
        if (!TextUtils.isEmpty(tagUrl)) {
            binding.topicTagImg.visibility = View.VISIBLE
            setTagImage(tagUrl!!, tagWidth, tagHeight)
        } else {
            binding.topicTagImg.visibility = View.GONE
        }
    }

    /**
     * 标签图取第一个徽章
     */
    fun setDataWithBadge(tagBadges: List<BadgeContent>?, topicTitle: String?) {
        binding.topicTitle.text = topicTitle ?: ""

        var tagUrl: String? = null
        var tagWidth = 0
        var tagHeight = 0

        tagBadges?.let {
            if (it.isNotEmpty()) {
                // Only the first badge is used; an empty or null list hides the image.
                tagUrl = it[0].url
                tagWidth = it[0].width
                tagHeight = it[0].height
            }
        }

        if (!TextUtils.isEmpty(tagUrl)) {
            binding.topicTagImg.visibility = View.VISIBLE
            setTagImage(tagUrl!!, tagWidth, tagHeight)
        } else {
            binding.topicTagImg.visibility = View.GONE
        }
    }
}
