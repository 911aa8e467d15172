package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.garnenix.us.maga.util.LikeSpecialEffectDownLoad

/**
 * Plays the like special effect: the downloaded effect pictures rise from the like button and
 * fade out. Nothing plays while no effect is downloaded.
 */
class LikeAnimHelper private constructor() {

    fun playLikeAnim(activity: Activity, anchor: View) {
        val bitmaps = LikeSpecialEffectDownLoad.decodeCachedBitmaps()
        if (bitmaps.isNullOrEmpty() || activity.isFinishing) return
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val anchorPos = IntArray(2)
        val rootPos = IntArray(2)
        anchor.getLocationInWindow(anchorPos)
        root.getLocationInWindow(rootPos)
        val size = anchor.height.coerceAtLeast(1)
        bitmaps.forEachIndexed { i, bitmap ->
            val image = ImageView(activity)
            image.setImageBitmap(bitmap)
            val lp = FrameLayout.LayoutParams(size, size)
            image.layoutParams = lp
            image.x = (anchorPos[0] - rootPos[0]).toFloat()
            image.y = (anchorPos[1] - rootPos[1]).toFloat()
            root.addView(image)
            // Each picture drifts sideways a little more than the one before it.
            image.animate()
                .translationYBy(-size * 3f)
                .translationXBy((i - bitmaps.size / 2) * size / 2f)
                .alpha(0f)
                .setDuration(800L)
                .withEndAction { root.removeView(image) }
                .start()
        }
    }

    companion object {
        private val instance = LikeAnimHelper()

        @JvmStatic
        fun getInstance(): LikeAnimHelper = instance
    }
}
