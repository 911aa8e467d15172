package unnamed

import android.content.Intent

/**
 * Reads the marks a push notification puts on the launch intent: NotificationPresenter's
 * from=push, or the google.message_id extra of a notification that FCM itself shows.
 */
object PushIntentFilter {

    /** The launch comes from our own push notification. */
    @JvmStatic
    fun isPushIntent(intent: Intent?): Boolean = "push" == intent?.getStringExtra("from")

    /** The launch comes from any push notification, ours or one FCM showed. */
    @JvmStatic
    fun isFromNotification(intent: Intent?): Boolean =
        isPushIntent(intent) || intent?.extras?.containsKey("google.message_id") == true
}
