package unnamed

import android.util.Log

/**
 * Log lines of the AdMob native and banner cache pools.
 */
object AdLogger {
    private const val TAG = "AdMobCache"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    fun warn(msg: String) {
        Log.w(TAG, msg)
    }
}
