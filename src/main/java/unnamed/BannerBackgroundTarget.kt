package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.garnenix.us.maga.databinding.LayoutReviewAdNativeBinding

/**
 * Puts the loaded image behind the review ad's media container.
 */
class BannerBackgroundTarget(private val binding: LayoutReviewAdNativeBinding) :
  CustomTarget<Drawable>() {
  override fun onResourceReady(
    res: Drawable,
    transition: Transition<in Drawable>?
  ) {
    binding.adMobContainer.background = res
  }

  /**
   * Nothing to release. The background is replaced by the given placeholder, if any.
   */
  override fun onLoadCleared(drawable: Drawable?) {
    binding.adMobContainer.background = drawable
  }
}
