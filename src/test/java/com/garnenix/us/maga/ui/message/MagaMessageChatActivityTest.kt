package com.garnenix.us.maga.ui.message

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.storage.AppDatabase
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.garnenix.us.maga.ui.message.entity.MessageSession
import com.garnenix.us.maga.upload.LocalMedia
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ChatMessageDb
import unnamed.MessageEntry

/** ui 62-63: the chat screen against the stand-in's /chat paths. */
@RunWith(RobolectricTestRunner::class)
class MagaMessageChatActivityTest {
    private lateinit var stub: BackendStub
    private var me = 0L
    private var bob = 0L

    @Before
    fun setUp() {
        stub = AppBackend.use()
        bob = stub.addMember("Bob", null, null, null)
        me = stub.loginNew("Ann")
    }

    private fun open(peer: Long = bob): MagaMessageChatActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MagaMessageChatActivity::class.java)
            .putExtra("__intent_data", Member(id = peer, name = "Bob"))
        return AppTests.launch(MagaMessageChatActivity::class.java, intent)
    }

    private fun messages(activity: MagaMessageChatActivity): List<ChatMessage> =
        (activity.findViewById<RecyclerView>(R.id.recyclerview).adapter as FlowAdapter).list.filterIsInstance<ChatMessage>()

    /** Bob's messages arrive as a synced session, as the message tab leaves them. */
    private fun syncSessions() {
        ChatMessage.queryChatSessions(null)
        await("session kept") { offMain { AppDatabase.getInstance().messageDao().getSession(bob, me) } != null }
    }

    @Test
    fun readsHistoryMarksItReadAndSendsText() {
        stub.say(bob, me, "hi Ann")
        stub.say(bob, me, "are you there?")
        syncSessions()

        val reads = stub.received("/chat/read").size
        val activity = open()
        await("history shown") { messages(activity).size == 2 }
        assertEquals(listOf("hi Ann", "are you there?"), messages(activity).map { it.content })
        await("session read") { stub.received("/chat/read").size > reads }

        activity.findViewById<android.widget.EditText>(R.id.edit_text).setText("hello Bob \uD83D\uDE00")
        activity.findViewById<android.view.View>(R.id.send).performClick()
        await("sent") { messages(activity).size == 3 }
        val sent = messages(activity).last()
        assertEquals("hello Bob \uD83D\uDE00", stub.received("/chat/say").last().getAsJsonObject("data").get("content").asString)
        assertEquals(0, sent.status)
        assertTrue(sent.msgId > 0)
        // kept for the next opening
        await("kept") { offMain { ChatMessageDb.loadRecentMessages(MessageSession(other = Member(id = bob), otherMid = bob)) }.size == 3 }
    }

    /** J3 / ui 62: a chat message that comes over the long connection shows in the open chat and is kept. */
    @Test
    fun aPushedMessageShowsInTheOpenChatAndIsKept() {
        val activity = open()
        val id = stub.say(bob, me, "pushed")
        val chat = """{"type":"chat","data":{"msgid":$id,"session_type":1,"fromuser":$bob,"touser":$me,""" +
            """"content":"pushed","mtype":1,"time":${System.currentTimeMillis() / 1000},"from":{"id":$bob,"name":"Bob"}}}"""
        val frame = java.io.ByteArrayOutputStream()
        com.google.protobuf.CodedOutputStream.newInstance(frame).apply {
            writeBytes(1, com.google.protobuf.ByteString.copyFromUtf8(chat))
            flush()
        }
        cn.melbezo.frodo.push.PushMessageHandler.dispatchPushMessage(System.nanoTime(), 1, frame.toByteArray())
        await("pushed message shown") { messages(activity).map { it.content } == listOf("pushed") }
        await("kept") { offMain { AppDatabase.getInstance().messageDao().getSession(bob, me) }?.session?.message?.msgId == id }
        assertEquals(1, offMain { ChatMessageDb.loadRecentMessages(MessageSession(other = Member(id = bob), otherMid = bob)) }.size)
    }

    @Test
    fun blankTextIsNotSentAndAFailedSendIsShownAsFailed() {
        val said = stub.received("/chat/say").size
        val activity = open()
        activity.findViewById<android.widget.EditText>(R.id.edit_text).setText("   ")
        activity.findViewById<android.view.View>(R.id.send).performClick()

        // a member that does not exist: /chat/say answers an error
        val lost = open(peer = 999_999L)
        lost.findViewById<android.widget.EditText>(R.id.edit_text).setText("anyone?")
        lost.findViewById<android.view.View>(R.id.send).performClick()
        await("failed message shown") { messages(lost).size == 1 }
        assertEquals(2, messages(lost)[0].status)
        // only "anyone?" went out, the blank text never did
        assertEquals(said + 1, stub.received("/chat/say").size)
    }

    @Test
    fun sendsAnImageShownAtOnceThenAsSent() {
        val bitmap = android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888)
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "chat.png")
        val out = file.outputStream()
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out)
        out.close()
        val activity = open()
        // what the picker's result hands over
        activity.sendImage(LocalMedia(1, file.path, 0, "image/png", 8, 6, type = 2))
        await("echo shown") { messages(activity).size == 1 }
        await("image sent") { messages(activity).single().status == 0 }
        val said = stub.received("/chat/say").last().getAsJsonObject("data")
        assertEquals(2, said.get("mtype").asInt)
        assertEquals(bob, said.get("touser").asLong)
        assertTrue(said.get("content").asString.contains("/img/view/id/"))
    }

    @Test
    fun chatWithoutMemberCloses() {
        val activity = AppTests.launch(MagaMessageChatActivity::class.java)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deletesAndReportsAMessageAndBlocksTheMember() {
        stub.say(bob, me, "spam")
        stub.say(bob, me, "more spam")
        syncSessions()
        val activity = open()
        await("history shown") { messages(activity).size == 2 }
        val spam = messages(activity)[0]

        MsgOperator.handleAction(activity, spam, 3)
        await("deleted") { messages(activity).size == 1 }
        assertEquals(spam.msgId, stub.received("/chat/hide_message").last().get("msgid").asLong)

        EventBus.getDefault().post(MessageEntry(messages(activity)[0], 2, "spam"))
        val report = "/community/report/control/report/create_report"
        await("reported") { stub.received(report).any { it.toString().contains("more spam") } }
        assertTrue(stub.received(report).last { it.toString().contains("more spam") }.toString().contains("\"chat\""))

        // the "more" menu: block, then the menu offers unblock
        activity.findViewById<android.view.View>(R.id.more).performClick()
        AppTests.clickInDialog("Block")
        await("blocked") { stub.received("/user/block").any { it.get("block_id").asLong == bob } }
        activity.findViewById<android.view.View>(R.id.more).performClick()
        AppTests.clickInDialog("Unblock")
        await("unblocked") { stub.received("/user/unblock").any { it.get("block_id").asLong == bob } }
    }
}
