package unnamed

import android.content.Context

/**
 * Start-up of the TopOn (AnyThink) ad SDK. The SDK is an ad service that is not part of this build,
 * so starting it only records that the app asked for it.
 */
object TopOnSdkManager {
    @Volatile
    var isInitialized = false
        private set

    fun init(context: Context) = initialize(context)

    fun initialize(context: Context) {
        isInitialized = true
        AppLogger.log("TopOnSdkManager", "TopOn started")
    }
}
