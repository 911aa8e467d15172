/*
 * Checks whether the activity behind a context can still be used.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import com.garnenix.us.maga.UiUtils

@SuppressLint("ObsoleteSdkInt")
fun isActivityAlive(context: Context?): Boolean {
    context ?: return false
    val activity = UiUtils.findActivity(context)
    // A context with no activity counts as alive, so only a null context or a destroyed activity
    // gives false.
    return if (activity != null) {
        !activity.isDestroyed
    } else true
}
