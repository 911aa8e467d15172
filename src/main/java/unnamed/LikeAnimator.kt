package unnamed

import android.app.Activity
import android.view.View

/**
 * The bounce a like button gives when a review is liked, and the pulse it keeps while it is held
 * down.
 */
class LikeAnimator private constructor() {
    private var pulsing: View? = null

    fun playAnim(activity: Activity, view: View) {
        if (activity.isFinishing) return
        view.animate().cancel()
        view.scaleX = 1.3f
        view.scaleY = 1.3f
        view.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
    }

    fun showGuide(activity: Activity, view: View) {
        if (activity.isFinishing) return
        pulsing = view
        view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).start()
    }

    fun stop() {
        pulsing?.let {
            it.animate().cancel()
            it.scaleX = 1f
            it.scaleY = 1f
        }
        pulsing = null
    }

    companion object {
        private val instance = LikeAnimator()

        @JvmStatic
        fun get(): LikeAnimator = instance
    }
}
