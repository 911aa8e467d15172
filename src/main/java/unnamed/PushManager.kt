package unnamed

import android.app.ContextProvider
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationManagerCompat
import cn.melbezo.frodo.push.PaladinService
import cn.melbezo.frodo.push.PushDispatcher
import cn.melsania.push.PushMessage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.analytic.reporter.AppCommonReport

/**
 * Entry point of the push channels (FCM, the long connection, the pull worker): hands their
 * messages on, keeps their tokens, and reports what happens to each push.
 */
class PushManager private constructor() {

    class NotificationConfig(@DrawableRes private val smallIcon: Int) {
        @DrawableRes
        fun getSmallIcon(): Int = smallIcon
    }

    interface Callback {
        fun canShowNotification(): Boolean
        fun showNotification(message: PushMessage, type: Int, position: Int, from: String)
        fun onMessageArrived(id: String?, type: Int, content: String?)
    }

    private val notificationConfig = NotificationConfig(R.mipmap.ic_launcher)

    private val tokens = HashMap<String, String>()

    private val callback: Callback = object : Callback {
        override fun canShowNotification(): Boolean =
            NotificationManagerCompat.from(ContextProvider.get()).areNotificationsEnabled()

        override fun showNotification(message: PushMessage, type: Int, position: Int, from: String) {
            Logger.log(TAG, "showNotification from $from")
            PushNotificationHelper.showNotification(message.id ?: "", message, null)
            bridge.actionReportFcmPush(message, type, position, from)
        }

        override fun onMessageArrived(id: String?, type: Int, content: String?) {
            Logger.log(TAG, "onMessageArrived id:$id type:$type")
            bridge.reportEvent("push", "arrived", true, id ?: "")
        }
    }

    /**
     * Push events go to the app's event report, under the category and action given.
     */
    val bridge: PushActions = object : PushActions {
        override fun isReady(): Boolean = true

        override fun reportCallback(id: String, time: Long?, action: String) {
            AppCommonReport.reportEvent("push", action, id, mapOf("time" to (time ?: 0L)))
        }

        override fun reportEvent(category: String, action: String, fcm: Boolean, extra: String) {
            AppCommonReport.reportEvent(category, action, extra, mapOf("fcm" to fcm))
        }

        override fun actionReportFcmPush(message: PushMessage, type: Int, position: Int, extra: String?) {
            AppCommonReport.reportEvent(
                "push", "fcm_push", message.id,
                mapOf("type" to type, "position" to position, "extra" to (extra ?: ""))
            )
        }
    }

    fun getNotificationConfig(): NotificationConfig = notificationConfig

    fun getCallback(): Callback = callback

    /**
     * A message of any channel goes on to PushDispatcher, as the long connection's messages do.
     */
    fun dispatchMessage(type: Int, channel: String, message: PushMessage) {
        Logger.log(TAG, "dispatch $type from $channel")
        PushDispatcher.getInstance().dispatch(type, channel, message)
    }

    /**
     * The newest token of each channel (e.g. "fcm").
     */
    @Synchronized
    fun updateToken(channel: String, token: String) {
        tokens[channel] = token
    }

    /**
     * True when the launch intent comes from a push notification.
     */
    fun intentFilter(intent: Intent?): Boolean = intent != null && PushIntentFilter.isPushIntent(intent)

    companion object {
        private const val TAG = "PushManager"
        private val sInstance by lazy { PushManager() }

        @JvmStatic
        fun getInstance(): PushManager = sInstance

        /**
         * The FCM token, once FCMService has been handed one.
         */
        @JvmStatic
        fun token(): String? = synchronized(sInstance) { sInstance.tokens["fcm"] }

        /**
         * Hands the token to the in-house push server (its client is PaladinService), which sends
         * the pushes of the current session to it.
         */
        @JvmStatic
        fun register(token: String?) {
            Logger.log(TAG, "register push token")
            PaladinService.register(token)
        }
    }
}
