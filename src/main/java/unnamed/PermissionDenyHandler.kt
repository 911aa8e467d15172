package unnamed

import android.app.Activity

/**
 * A notification permission request denied at once was answered by the system without a dialog
 * (the user had denied it for good), so the app's notification settings are opened instead.
 */
object PermissionDenyHandler {

    fun onQuickDeny(activity: Activity) {
        ContextUtils.openNotificationSettings(activity)
    }
}
