/*
 * Reports exposure and click events for a push popup shown in three places: home, setting and
 * notification. Home and notification exposures are sent at most once per process run, tracked by
 * two in-memory flags. Setting exposures and all clicks are reported on every call.
 */
package unnamed

import android.content.Context

object PushPopupReporter {

    private var homeExposed = false

    private var notificationExposed = false

    fun reportHomeExpose(context: Context) {
        if (homeExposed) {
            return
        }
        EventReporter.report(context, "expose", "pushpopup", "home", null)
        // The flag is set only after reporting, so if the report throws, the flag stays unset and
        // a later call tries again.
        homeExposed = true
    }

    fun reportHomeClick(context: Context) {
        EventReporter.report(context, "click", "pushpopup", "home", null)
    }

    fun reportSettingExpose(context: Context) {
        EventReporter.report(context, "expose", "pushpopup", "setting", null)
    }

    fun reportSettingClick(context: Context) {
        EventReporter.report(context, "click", "pushpopup", "setting", null)
    }

    fun reportNotificationExpose(context: Context) {
        if (notificationExposed) {
            return
        }
        EventReporter.report(context, "expose", "pushpopup", "notification", null)
        notificationExposed = true
    }

    fun reportNotificationClick(context: Context) {
        EventReporter.report(context, "click", "pushpopup", "notification", null)
    }
}
