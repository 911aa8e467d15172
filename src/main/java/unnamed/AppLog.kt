package unnamed

import android.util.Log

/**
 * Start-up log lines, written before the other loggers may be ready.
 */
object AppLog {
    private const val TAG = "AppLog"

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }
}
