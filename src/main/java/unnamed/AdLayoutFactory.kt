/*
 * Builds list-item ad views from AdMob banner and native ads, each in a review layout and a post
 * layout. Every builder inflates its layout against the caller's item view without attaching it,
 * fills it from the ad, binds the caller's click handler to a close or more button and returns the
 * view. Native builders size the media container from the media's aspect ratio with the card-width
 * helpers, then register the filled views on the native ad view before giving it the ad.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.databinding.LayoutPostItemAdBannerBBinding
import com.garnenix.us.maga.databinding.LayoutPostItemAdMobBinding
import com.garnenix.us.maga.databinding.LayoutReviewAdBannerBBinding
import com.garnenix.us.maga.databinding.LayoutReviewAdNativeBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.util.CommonUIUtils

object AdLayoutFactory {
  /**
   * Color resource ids for pickRandomColor; each is resolved against a context only when picked.
   */
  private val bannerColors: Array<Int> = arrayOf(
    R.color.color_F48650,
    R.color.color_88D093,
    R.color.color_6C9BD1,
    R.color.color_6FB2BA,
    R.color.color_8386E8,
  )

  /**
   * The short side less 74dp, halved with integer division; e.g. a 1080px side and a 222px margin
   * give (1080-222)/2 = 429.
   */
  fun getNarrowCardWidth(): Int =
    (CommonUIUtils.getShortSide() - CommonUIUtils.dp2px(74f)) / 2

  /**
   * Three quarters of the short side less 93dp, truncated; e.g. 1080px and a 279px margin give
   * 801*0.75 = 600.75, so 600.
   */
  fun getWideCardWidth(): Int =
    ((CommonUIUtils.getShortSide() - CommonUIUtils.dp2px(93f)) * 3f / 4).toInt()

  /**
   * Each of the five entries is equally likely; the result is a color int, not a resource id.
   */
  fun pickRandomColor(context: Context): Int {
    return ContextCompat.getColor(context, bannerColors[bannerColors.indices.random()])
  }

  /**
   * Type 0 uses four fifths of the short side less 20dp, type 1 repeats getWideCardWidth's
   * formula, both passed through px2dp; any other type gives 0.
   */
  fun getAdHeight(type: Int): Int {
    val shortSide = CommonUIUtils.getShortSide()
    return when (type) {
      0 -> CommonUIUtils.px2dp(4f * shortSide / 5 - CommonUIUtils.dp2px(20f))
      1 -> CommonUIUtils.px2dp((shortSide - CommonUIUtils.dp2px(93f)) * 3f / 4)
      else -> 0
    }
  }

  /**
   * Moves the AdView into a centered slot of a new layout, gives the avatar a random palette color
   * and binds onClick to the close button; itemView must be a ViewGroup or the cast throws.
   */
  fun createReviewBannerView(
    itemView: View,
    adView: AdView,
    onClick: (view: View) -> Unit
  ): View = let {
    val inflater = LayoutInflater.from(itemView.context)
    // Passing itemView as parent with attachToRoot false gives the root layout params for that
    // parent but leaves attaching to the caller.
    val root = inflater.inflate(
      R.layout.layout_review_ad_banner_b,
      itemView as ViewGroup?,
      false
    )
    // The AdView is then detached by clearing all children of any earlier parent, since a view can
    // have only one parent and addView would otherwise throw.
    val binding = LayoutReviewAdBannerBBinding.bind(root)
    (adView.parent as? ViewGroup)?.removeAllViews()
    val params = FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    params.gravity = Gravity.CENTER
    binding.container.removeAllViews()
    binding.container.addView(adView, params)
    binding.avatarBack.setBackgroundColor(pickRandomColor(itemView.context))
    binding.close.setOnClickListener(onClick)
    binding.root
  }

  /**
   * Same steps as createReviewBannerView, on the post banner layout and binding.
   */
  fun createPostBannerView(
    itemView: View,
    adView: AdView,
    onClick: (view: View) -> Unit
  ): View = let {
    val inflater = LayoutInflater.from(itemView.context)
    val root = inflater.inflate(
      R.layout.layout_post_item_ad_banner_b,
      itemView as ViewGroup?,
      false
    )

    val binding = LayoutPostItemAdBannerBBinding.bind(root)
    (adView.parent as? ViewGroup)?.removeAllViews()
    val params = FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    params.gravity = Gravity.CENTER
    binding.container.removeAllViews()
    binding.container.addView(adView, params)
    binding.avatarBack.setBackgroundColor(pickRandomColor(itemView.context))
    binding.close.setOnClickListener(onClick)
    binding.root
  }

  /**
   * Fills icon, headline, body, media and call to action from nativeAd, binds onClick to the more
   * button and returns the native ad view, not the inflated root; itemView must be a ViewGroup.
   */
  fun createReviewNativeView(
    itemView: View,
    nativeAd: NativeAd,
    onClick: (view: View) -> Unit
  ): View = let {
    val inflater = LayoutInflater.from(itemView.context)
    val binding = LayoutReviewAdNativeBinding.bind(
      inflater.inflate(
        R.layout.layout_review_ad_native,
        itemView as ViewGroup,
        false
      )
    )
    if (nativeAd.icon == null) {
      binding.adAppIcon.getAvatar()?.setBackgroundColor(pickRandomColor(itemView.context))
    } else {
      binding.adAppIcon.getAvatar()?.setImageDrawable(nativeAd.icon!!.drawable)
    }
    // A missing or empty headline falls back to the advertiser name, which may itself be null.
    if (nativeAd.headline.isNullOrEmpty()) {
      binding.adHeadline.text = nativeAd.advertiser
    } else {
      binding.adHeadline.text = nativeAd.headline
    }
    binding.more.setOnClickListener(onClick)

    if (nativeAd.body.isNullOrEmpty()) {
      binding.adBody.isVisible = false
    } else {
      binding.adBody.isVisible = true
      binding.adBody.text = nativeAd.body
    }

    nativeAd.mediaContent?.let { mediaContent ->
      binding.adMobContainer.setResizeMode(1)
      // Width over height: the media's own ratio if positive, else the main image's minimum size,
      // else UiUtils.getBaseRatio() when there is no image or its height is 0; e.g. a 1200x628
      // image gives about 1.91.
      val ratio = if (mediaContent.aspectRatio > 0) {
        mediaContent.aspectRatio
      } else {
        val drawable = mediaContent.mainImage
        if (drawable == null) {
          UiUtils.getBaseRatio()
        } else {
          val width = drawable.minimumWidth
          val height = drawable.minimumHeight
          if (height == 0) {
            UiUtils.getBaseRatio()
          } else {
            width * 1f / height
          }
        }
      }
      // Ratios under 1.333 take the narrow width, others the wide one, on both container and card;
      // 1.91 is wide.
      if (ratio < 1.333f) {
        binding.adMobContainer.layoutParams.width = getNarrowCardWidth()
        binding.adMobCard.layoutParams.width = getNarrowCardWidth()
      } else {
        binding.adMobContainer.layoutParams.width = getWideCardWidth()
        binding.adMobCard.layoutParams.width = getWideCardWidth()
      }
      // Ratios at or below 9/16 are raised to 0.5625, so 0.5 lays out at 0.5625.
      binding.adMobContainer.setAspectRatio(if (ratio <= 9 / 16f) 9 / 16f else ratio)
      // Re-apply the media's own ratio once it is known
      binding.adMobContainer.addOnLayoutChangeListener { view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
        val aspectRatio = mediaContent.aspectRatio
        // Runs on each layout change but acts only once the media reports a positive ratio
        // differing from the applied one, then re-picks the width with the same 1.333 threshold;
        // this can replace the 9/16 floor with the raw ratio.
        if (aspectRatio > 0 && binding.adMobContainer.aspectRatio != aspectRatio) {
          binding.adMobContainer.setAspectRatio(aspectRatio)
          if (aspectRatio < 1.333f) {
            binding.adMobContainer.layoutParams.width = getNarrowCardWidth()
            binding.adMobCard.layoutParams.width = getNarrowCardWidth()
          } else {
            binding.adMobContainer.layoutParams.width = getWideCardWidth()
            binding.adMobCard.layoutParams.width = getWideCardWidth()
          }
        }
      }
      binding.adMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
      binding.adMedia.setMediaContent(mediaContent)
      // Use the transformed main image as the container background
      if (UiUtils.isActivityAlive(itemView.context)) {
        // Glide.with throws for a destroyed activity, so the load starts only while the context's
        // activity is alive.
        Glide.with(itemView.context)
          .load(mediaContent.mainImage)
          .transform(CornerTransform(14, 3))
          .into(BannerBackgroundTarget(binding))
      }
    }

    // With no call to action the button shows the open_now string in its layout styling; otherwise
    // it gets a trailing arrow, start gravity, a color_6286FF background and white text.
    if (nativeAd.callToAction.isNullOrEmpty()) {
      binding.adCallToAction.text = getStringRes(R.string.open_now)
    } else {
      binding.adCallToAction.text = nativeAd.callToAction
      val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_ad_right_arrow)
      binding.adCallToAction.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
      binding.adCallToAction.gravity = Gravity.START or Gravity.CENTER_VERTICAL
      binding.adCallToAction.setBackgroundColor(
        ContextCompat.getColor(
          itemView.context,
          R.color.color_6286FF
        )
      )
      binding.adCallToAction.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
    }

    // The asset views are registered before setNativeAd so the SDK can attach its click and
    // impression handling to them.
    binding.adMobNative.mediaView = binding.adMedia
    binding.adMobNative.iconView = binding.adAppIcon.getAvatar()
    binding.adMobNative.headlineView = binding.adHeadline
    binding.adMobNative.bodyView = binding.adBody
    binding.adMobNative.callToActionView = binding.adCallToAction
    binding.adMobNative.setNativeAd(nativeAd)
    binding.adMobNative
  }

  /**
   * Post variant of createReviewNativeView with the same icon, headline, body and call-to-action
   * rules, but without narrow or wide width switching and with a 0.643 ratio floor.
   */
  fun createPostNativeView(
    itemView: View,
    nativeAd: NativeAd,
    onClick: (view: View) -> Unit
  ): View = let {
    val inflater = LayoutInflater.from(itemView.context)
    val binding = LayoutPostItemAdMobBinding.bind(
      inflater.inflate(
        R.layout.layout_post_item_ad_mob,
        itemView as ViewGroup?,
        false
      )
    )
    if (nativeAd.icon == null) {
      binding.adAppIcon.getAvatar()?.setBackgroundColor(pickRandomColor(itemView.context))
    } else {
      binding.adAppIcon.getAvatar()?.setImageDrawable(nativeAd.icon!!.drawable)
    }
    if (nativeAd.headline.isNullOrEmpty()) {
      binding.adHeadline.text = nativeAd.advertiser
    } else {
      binding.adHeadline.text = nativeAd.headline
    }
    binding.more.setOnClickListener(onClick)

    if (nativeAd.body.isNullOrEmpty()) {
      binding.adBody.isVisible = false
    } else {
      binding.adBody.isVisible = true
      binding.adBody.text = nativeAd.body
    }

    nativeAd.mediaContent?.let { mediaContent ->
      binding.adMobContainer.setResizeMode(1)
      val ratio = if (mediaContent.aspectRatio > 0) {
        mediaContent.aspectRatio
      } else {
        val drawable = mediaContent.mainImage
        if (drawable == null) {
          UiUtils.getBaseRatio()
        } else {
          val width = drawable.minimumWidth
          val height = drawable.minimumHeight
          if (height == 0) {
            UiUtils.getBaseRatio()
          } else {
            width * 1f / height
          }
        }
      }
      // Ratios at or below 0.643 become 0.643; e.g. 0.5 becomes 0.643 while 1.91 is kept.
      binding.adMobContainer.setAspectRatio(if (ratio <= 0.643f) 0.643f else ratio)
      // Re-apply the media's own ratio once it is known
      binding.adMobContainer.addOnLayoutChangeListener { view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
        val aspectRatio = mediaContent.aspectRatio
        // A late media ratio only updates the container ratio here; widths are left as laid out.
        if (aspectRatio > 0 && binding.adMobContainer.aspectRatio != aspectRatio) {
          binding.adMobContainer.setAspectRatio(aspectRatio)
        }
      }
      binding.adMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
      binding.adMedia.setMediaContent(mediaContent)
      // Use the transformed main image as the container background
      if (UiUtils.isActivityAlive(itemView.context)) {
        Glide.with(itemView.context)
          .load(mediaContent.mainImage)
          .transform(CornerTransform(14, 3))
          .into(PostBackgroundTarget(binding))
      }
    }

    if (nativeAd.callToAction.isNullOrEmpty()) {
      binding.adCallToAction.text = getStringRes(R.string.open_now)
    } else {
      binding.adCallToAction.text = nativeAd.callToAction
      val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_ad_right_arrow)
      binding.adCallToAction.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
      binding.adCallToAction.gravity = Gravity.START or Gravity.CENTER_VERTICAL
      binding.adCallToAction.setBackgroundColor(
        ContextCompat.getColor(
          itemView.context,
          R.color.color_6286FF
        )
      )
      binding.adCallToAction.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
    }

    binding.adMobNative.mediaView = binding.adMedia
    binding.adMobNative.iconView = binding.adAppIcon.getAvatar()
    binding.adMobNative.headlineView = binding.adHeadline
    binding.adMobNative.bodyView = binding.adBody
    binding.adMobNative.callToActionView = binding.adCallToAction
    binding.adMobNative.setNativeAd(nativeAd)
    binding.adMobNative
  }
}
