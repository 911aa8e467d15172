/*
 * Shows a round of avatar imagery: a main avatar image plus an optional overlay image (ivEpaulet)
 * stacked in an inflated layout. The public setters all hide the overlay first and then load the
 * avatar, so an overlay from an earlier binding does not carry over when the view is reused. URL
 * structs are reduced to one URL: the first aspectLow URL is preferred, and the first origin URL
 * is the fallback. The showTiara attribute decides whether the avatar fills 66% or 100% of its
 * constraint box.
 */
package com.garnenix.us.maga.ui.widget.awatar

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.google.android.gms.common.util.CollectionUtils
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.PostActivityAction
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.api.entity.maga.account.FastLoginUserInfo
import com.garnenix.us.maga.api.entity.maga.media.ImgUrlStruct
import com.garnenix.us.maga.databinding.LayoutAvatarViewBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.Epaulet
import unnamed.ImageLoader
import com.bumptech.glide.request.RequestOptions

class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    var binding: LayoutAvatarViewBinding? = null
    var curSuccessImg = ""
    var showTiara: Boolean = true
    var filterSame: Boolean = false

    init {
        // Attaches the layout to this view. Init reads attributes only after this, because
        // setAvatarScale reaches the avatar through binding.
        binding = LayoutAvatarViewBinding.inflate(LayoutInflater.from(context), this, true)

        context.obtainStyledAttributes(attrs, R.styleable.AvatarView).let {
            // The attribute at styleable index 1 defaults to true, which gives the 66% scale.
            showTiara = it.getBoolean(1, true)
            filterSame = it.getBoolean(0, false)
            setAvatarScale(showTiara)
            // Recycling comes after every read, since the TypedArray must not be used once it is
            // returned.
            it.recycle()
        }
    }

    fun getAvatar() = binding?.avatarViewAvatar

    private fun setAvatarByUrl(url: String?) {
        // A null or empty URL returns early without loading, so whatever image is already shown
        // stays in place.
        if (TextUtils.isEmpty(url)) return
        binding?.let { ImageLoader.load(it.avatarViewAvatar, url) }
    }

    private fun setEpaulet(epaulet: Epaulet?) {
        // The overlay becomes visible only when isShow is set and a URL exists. Nothing here hides
        // it, so callers reset it to GONE beforehand.
        if (epaulet!!.isShow && epaulet.url != null) {
            binding?.ivEpaulet?.visibility = View.VISIBLE
            setEpaulet(epaulet.url)
        }
    }

    fun setAvatarWithEpaulet(avatarUrl: String?, epaulet: Epaulet?) {
        binding?.ivEpaulet?.visibility = View.GONE
        setAvatarByUrl(avatarUrl)
        // The avatar loads even when epaulet is null; only the overlay step is skipped.
        if (epaulet == null) return
        setEpaulet(epaulet)
    }

    /**
     * The scale has an effect only when the avatar's layoutParams are
     * ConstraintLayout.LayoutParams. Otherwise nothing changes.
     */
    fun setAvatarScale(showTiara: Boolean) {
        if (showTiara) {
            binding?.run {
                avatarViewAvatar.layoutParams?.run {
                    if (this is ConstraintLayout.LayoutParams) {
                        matchConstraintPercentWidth = 0.66f
                        matchConstraintPercentHeight = 0.66f
                    }
                }
            }
        } else {
            binding?.run {
                avatarViewAvatar.layoutParams?.run {
                    if (this is ConstraintLayout.LayoutParams) {
                        matchConstraintPercentWidth = 1f
                        matchConstraintPercentHeight = 1f
                    }
                }
            }
        }
    }

    fun setAvatar(member: Member?) {
        binding?.ivEpaulet?.visibility = View.GONE
        if (member == null) return
        setEpaulet(member)
        setAvatar(member.avatarUrls)
    }

    fun setAvatar(activityAction: PostActivityAction?) {
        binding?.ivEpaulet?.visibility = View.GONE
        // thumbUrl is passed even when activityAction is null. skipMemoryCache makes every call
        // bypass Glide's memory cache, and the placeholder drawable is also used for errors.
        binding?.let {
            Glide.with(context)
                .asDrawable()
                .load(activityAction?.thumbUrl)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder_common).error(R.drawable.ic_placeholder_common)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(it.avatarViewAvatar)
        }
    }

    private fun setEpaulet(url: String?) {
        binding?.let {
            var options: RequestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
            options = options.format(DecodeFormat.PREFER_ARGB_8888)
            val context = context
            // Glide.with rejects a destroyed Activity, so the load is skipped in that case.
            if (context is Activity && context.isDestroyed) {
                return
            }
            Glide.with(context).asBitmap().load(url).apply(options).into(it.ivEpaulet)
        }
    }

    private fun setAvatar(review: Review?) {
        if (review == null) return
        setAvatar(review.avatarUrls)
    }

    private fun setAvatar(fastLoginUserInfo: FastLoginUserInfo?) {
        if (fastLoginUserInfo == null) return
        setAvatar(fastLoginUserInfo.avatarUrl)
    }

    /**
     * Worked cases: aspectLow urls ["a","b"] loads "a". A null aspectLow with origin ["c"] loads
     * "c". If both are null or empty, nothing loads and the current image stays.
     */
    private fun setAvatar(avatarUrls: ImgUrlStruct?) {
        var thumbUrl: String? = null
        if (avatarUrls != null && avatarUrls.aspectLow != null && avatarUrls.aspectLow!!.urls != null && !CollectionUtils.isEmpty(
                avatarUrls.aspectLow!!.urls
            )
        ) {
            thumbUrl = avatarUrls.aspectLow!!.urls!![0]
        }
        if (thumbUrl == null && avatarUrls != null && avatarUrls.origin != null && avatarUrls.origin!!.urls != null && !CollectionUtils.isEmpty(
                avatarUrls.origin!!.urls
            )
        ) {
            thumbUrl = avatarUrls.origin!!.urls!![0]
        }
        if (!TextUtils.isEmpty(thumbUrl)) {
            setAvatarByUrl(thumbUrl)
        }
    }

}
