package unnamed

import android.app.Application

/**
 * Starts app performance monitoring when the remote config asks for it. The monitoring SDK is not
 * part of this build (stand-in): init only records that monitoring was asked for.
 */
object ApmHelper {

    @Volatile
    var started = false
        private set

    @JvmStatic
    fun init(application: Application) {
        started = true
        Logger.info("ApmHelper", "apm enabled for ${application.packageName}")
    }
}
