package unnamed

import android.app.Activity
import android.os.Handler
import java.lang.ref.WeakReference

/**
 * A splash screen whose state the ad callbacks check: the splash last resumed is kept (weakly)
 * until it is reset; one that is not kept, or is finishing, counts as disabled.
 */
interface SplashLifecycle

private var resumedSplash: WeakReference<SplashLifecycle>? = null

fun SplashLifecycle.onResumed(activity: Activity) {
    if (activity === this) resumedSplash = WeakReference(this)
}

fun SplashLifecycle.reset() {
    if (resumedSplash?.get() === this) resumedSplash = null
}

/** Drops every message and callback still queued on the splash's handler. */
fun SplashLifecycle.release(handler: Handler?) {
    handler?.removeCallbacksAndMessages(null)
}

fun SplashLifecycle.isDisabled(): Boolean {
    if (resumedSplash?.get() !== this) return true
    return (this as? Activity)?.isFinishing ?: true
}
