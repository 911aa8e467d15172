package cn.melbezo.frodo.widget.lottie

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import unnamed.Logger

/**
 * A Lottie animation view that logs an animation it cannot load or draw instead of crashing.
 */
open class SafeLottieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    init {
        setFailureListener { Logger.error("SafeLottieView", it) }
    }

    override fun playAnimation() {
        try {
            super.playAnimation()
        } catch (t: Throwable) {
            Logger.error("SafeLottieView", t)
        }
    }
}
