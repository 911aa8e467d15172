package unnamed

import android.content.Context

/**
 * The app's milestone events (registration done, post sent...), by name; each goes out with the
 * other user events through EventReporter.
 */
class EventTracker private constructor() {

    fun logEvent(context: Context?, name: String) {
        EventReporter.report(context, name, "milestone", name, null)
    }

    companion object {
        private val instance = EventTracker()

        @JvmStatic
        fun instance(): EventTracker = instance
    }
}
