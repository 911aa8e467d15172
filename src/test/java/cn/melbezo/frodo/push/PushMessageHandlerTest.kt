package cn.melbezo.frodo.push

import android.app.Notification
import android.app.NotificationManager
import com.google.protobuf.ByteString
import com.google.protobuf.CodedOutputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** Messages of the long connection, by type: 1 chat, 2 offline list; others are ignored. */
@RunWith(RobolectricTestRunner::class)
class PushMessageHandlerTest {

    private val shown: List<Notification>
        get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    private fun proto(json: String): ByteArray {
        val out = ByteArrayOutputStream()
        CodedOutputStream.newInstance(out).apply {
            writeBytes(1, ByteString.copyFromUtf8(json))
            flush()
        }
        return out.toByteArray()
    }

    /** The socket client hands messages over on its own thread, never the main one. */
    private fun receive(ts: Long, type: Int, data: ByteArray) = thread { PushMessageHandler.dispatchPushMessage(ts, type, data) }.join()

    @Test
    fun offlineListShowsItsPushAndChatShowsTheChatNotification() {
        val offline = """{"list":[{"data":{"type":900,"aps":{"msg_id":"zy-1","id":77,"aps":{"alert":{"title":"News","body":"Read it"}}}}}]}"""
        receive(1001L, 2, offline.toByteArray())
        val news = shown.single()
        assertEquals("News", news.extras.getString(Notification.EXTRA_TITLE))

        val chat = """{"type":"chat","data":{"msgid":5,"session_id":9,"session_type":1,"fromuser":42,"touser":0,"content":"hello","mtype":1,"from":{"id":42,"name":"Ann"}}}"""
        receive(1002L, 1, proto(chat))
        val chatNote = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).getNotification(11308)
        assertEquals("Ann", chatNote.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("hello", chatNote.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun entriesWithoutTextOtherTypesAndBadDataShowNothing() {
        // A 900 entry whose alert has no text ends the list.
        receive(2001L, 2,
            """{"list":[{"data":{"type":900,"aps":{"msg_id":"zy-2","aps":{"alert":{"title":"x"}}}}}]}""".toByteArray())
        // A chat frame of another kind, a type the handler does not know, and garbage bytes.
        receive(2002L, 1, proto("""{"type":"notice","data":{}}"""))
        receive(2003L, 5, "x".toByteArray())
        receive(2004L, 1, byteArrayOf(0x0a, 0x7f))
        assertTrue(shown.isEmpty())
    }

    @Test
    fun anEntryWithoutDataDoesNotHideTheNextOne() {
        val offline = """{"list":[{"id":1},{"data":{"type":900,"aps":{"msg_id":"zy-3","id":78,"aps":{"alert":{"title":"Later","body":"Read it"}}}}}]}"""
        receive(3001L, 2, offline.toByteArray())
        assertEquals("Later", shown.single().extras.getString(Notification.EXTRA_TITLE))
    }
}
