package com.solvevio.push.fcm

import android.app.Notification
import android.app.NotificationManager
import com.garnenix.us.maga.ui.splash.SplashActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** An FCM data message ("pushdata") becomes one notification that opens the app on the post. */
@RunWith(RobolectricTestRunner::class)
class FCMServiceTest {

    private val shown: List<Notification>
        get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    private fun fcm(messageId: String, data: Map<String, String>): RemoteMessage =
        RemoteMessage.Builder("maga@fcm.googleapis.com").setMessageId(messageId).setData(data).build()

    /** Firebase delivers messages on its own worker thread. */
    private fun FCMService.receive(message: RemoteMessage) = thread { onMessageReceived(message) }.join()

    private fun pushdata(msgId: String, pid: Long, title: String, body: String) =
        """{"msg_id":"$msgId","id":$pid,"type":2,"aps":{"alert":{"title":"$title","body":"$body"}}}"""

    @Test
    fun dataMessageShowsOneNotificationThatOpensThePost() {
        val service = Robolectric.setupService(FCMService::class.java)
        val hot = mapOf("pushdata" to pushdata("fcm-a1", 2001, "Hot post", "Look at this"))
        service.receive(fcm("0:1", hot))
        // The same push delivered again is not shown twice.
        service.receive(fcm("0:1", hot))
        service.receive(fcm("0:2", mapOf("pushdata" to pushdata("fcm-a2", 2002, "Second", "More"))))

        assertEquals(2, shown.size)
        val first = shown.single { it.extras.getString(Notification.EXTRA_TITLE) == "Hot post" }
        assertEquals("Look at this", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val open = shadowOf(first.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, open.component!!.className)
        assertEquals("push", open.getStringExtra("from"))
        assertEquals("maga://postdetail?pid=2001&from=push", open.dataString)
    }

    @Test
    fun messagesWithoutUsablePushdataShowNothing() {
        val service = Robolectric.setupService(FCMService::class.java)
        service.receive(fcm("0:3", mapOf("other" to "x")))
        service.receive(fcm("0:4", mapOf("pushdata" to "{not json")))
        // No message id at all: dropped before the notification.
        service.receive(fcm("0:5", mapOf("pushdata" to """{"type":2,"aps":{"alert":{"title":"t","body":"b"}}}""")))
        assertEquals(0, shown.size)
    }
}
