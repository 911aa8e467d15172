package unnamed

import android.graphics.drawable.Drawable
import com.garnenix.us.maga.databinding.LayoutPostItemAdMobBinding

/**
 * Puts the loaded image behind the post ad's media container.
 */
class PostBackgroundTarget(private val binding: LayoutPostItemAdMobBinding) :
  ImageTarget<Drawable>() {
  override fun onResourceReady(
    res: Drawable,
    transition: ImageTransition<in Drawable>?
  ) {
    binding.adMobContainer.background = res
  }

  /**
   * Nothing to release. The last background stays in place.
   */
  override fun onLoadCleared(drawable: Drawable?) {
  }
}
