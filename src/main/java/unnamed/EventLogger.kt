package unnamed

import android.content.Context

/**
 * Marketing events of the app ("Post_Comment", "Registration_Male"...). Their SDK is not part of
 * this build, so an event is only written to the app log.
 */
class EventLogger private constructor() {
    fun log(context: Context?, event: String) {
        AppLogger.log("EventLogger", event)
    }

    fun logEvent(context: Context?, event: String) = log(context, event)

    companion object {
        private val instance = EventLogger()

        @JvmStatic
        fun getInstance(): EventLogger = instance
    }
}
