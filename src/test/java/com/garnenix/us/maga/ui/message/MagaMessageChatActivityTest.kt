package com.garnenix.us.maga.ui.message

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.storage.AppDatabase
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportManager
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.garnenix.us.maga.ui.message.entity.MessageSession
import com.garnenix.us.maga.ui.tabs.msg.TabMsgFragment
import com.garnenix.us.maga.upload.LocalMedia
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ChatMessageDb
import unnamed.MessageChatSession

/**
 * A chat session opened from the Messages tab, its messages against the stand-in's /chat
 * paths, and the other member's messages, which reach the app over the push connection.
 */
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

    private fun kept(): List<ChatMessage> = offMain { ChatMessageDb.loadRecentMessages(MessageSession(other = Member(id = bob), otherMid = bob)) }

    /** Bob's messages have come over the push connection: the Messages tab's chat page lists his session, a tap opens it. */
    private fun openFromTheTab(): MagaMessageChatActivity {
        val tab = AppTests.launch(FragmentActivity::class.java)
        tab.supportFragmentManager.beginTransaction().add(android.R.id.content, TabMsgFragment.getFragment()).commitNow()
        tab.findViewById<android.view.View>(R.id.indicator).textStarting("Chat")!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sessions = tab.findViewById<RecyclerView>(R.id.list)
        await("session listed") { (sessions.adapter as FlowAdapter?)?.list?.firstOrNull() is MessageChatSession }
        AppTests.row(sessions, 0).performClick()
        return AppTests.launch(MagaMessageChatActivity::class.java, shadowOf(tab).nextStartedActivity)
    }

    @Test
    fun aSessionOpensToItsMessagesMarksThemReadAndSendsTwo() {
        stub.say(bob, me, "hi Ann")
        stub.say(bob, me, "are you there?")
        // kept as they come over the push connection (the unread count may also be set by a session sync meanwhile)
        await("messages pushed") { kept().size == 2 }

        val reads = stub.received("/chat/read").size
        val activity = openFromTheTab()
        await("history shown") { messages(activity).size == 2 }
        // kept ones come in their second's order (both came within one)
        assertEquals(setOf("hi Ann", "are you there?"), messages(activity).map { it.content }.toSet())
        await("session read") { stub.received("/chat/read").size > reads }

        for (text in listOf("hello Bob \uD83D\uDE00", "how are you?")) {
            activity.findViewById<android.widget.EditText>(R.id.edit_text).setText(text)
            activity.findViewById<android.view.View>(R.id.send).performClick()
            await("sent") { messages(activity).lastOrNull()?.let { it.content == text && it.status == 0 && it.msgId > 0 } == true }
        }
        assertEquals(listOf("hello Bob \uD83D\uDE00", "how are you?"),
            stub.received("/chat/say").takeLast(2).map { it.getAsJsonObject("data").get("content").asString })
        // kept for the next opening
        await("kept") { kept().size == 4 }
    }

    /** Bob's reply comes over the push connection, shows in the open chat and is kept. */
    @Test
    fun theOtherMembersReplyShowsWhileTheChatIsOpen() {
        val activity = open()
        val id = stub.say(bob, me, "pushed")
        await("pushed message shown") { messages(activity).map { it.content } == listOf("pushed") }
        await("kept") { offMain { AppDatabase.getInstance().messageDao().getSession(bob, me) }?.session?.message?.msgId == id }
        assertEquals(listOf("pushed"), kept().map { it.content })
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

    /** A deleted message stays hidden when the pull-down pages in older messages from what is kept. */
    @Test
    fun aDeletedMessageStaysHiddenWhenOlderMessagesArePagedIn() {
        stub.say(bob, me, "old")
        await("message pushed") { kept().size == 1 }
        val first = open()
        await("history shown") { messages(first).size == 1 }
        longPress(AppTests.row(first.findViewById(R.id.recyclerview), 0).findViewById(R.id.messageContent))
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<android.view.View>(R.id.delete).performClick()
        await("deleted") { messages(first).isEmpty() }
        // a page (30) of newer messages, a second later
        Thread.sleep(1100)
        repeat(30) { stub.say(bob, me, "new $it") }
        await("messages pushed") { kept().size == 30 }

        val loads = stub.received("/chat/messages").size
        val activity = open()
        await("history shown") { messages(activity).size == 30 && stub.received("/chat/messages").size > loads }
        val asked = stub.received("/chat/messages").size
        val refresh = activity.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refresh_layout)
        // the pull-down pages in older messages (pulled again if the opening's own load, coming in, closed it);
        // nothing older is kept but the deleted one, so the page is asked of the server
        await("older page loaded") {
            if (refresh.state == com.scwang.smart.refresh.layout.constant.RefreshState.None) refresh.autoRefresh()
            messages(activity).size > 30 || stub.received("/chat/messages").size > asked
        }
        assertTrue(messages(activity).none { it.content == "old" })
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
        await("messages pushed") { kept().size == 2 }
        val activity = openFromTheTab()
        await("history shown") { messages(activity).size == 2 }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        /** Long-presses message [index] and taps [choice] in its menu. */
        fun menu(index: Int, choice: Int) {
            longPress(AppTests.row(list, index).findViewById(R.id.messageContent))
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<android.view.View>(choice).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        val (deleted, kept) = messages(activity)
        menu(0, R.id.delete)
        await("deleted") { messages(activity) == listOf(kept) }
        assertEquals(deleted.msgId, stub.received("/chat/hide_message").last().get("msgid").asLong)

        ReportManager.config.put("report_reasons", JSONObject().put("report_post_reasons",
            JSONArray().put(JSONObject().put("id", 2).put("text", "Spam")).toString()))
        menu(0, R.id.report)
        AppTests.clickInDialog("Spam")
        val report = "/community/report/control/report/create_report"
        await("reported") { stub.received(report).any { it.toString().contains("${kept.msgId}") } }
        assertTrue(stub.received(report).last { it.toString().contains("${kept.msgId}") }.toString().contains("\"chat\""))

        // the "more" menu: block, then the menu offers unblock
        activity.findViewById<android.view.View>(R.id.more).performClick()
        AppTests.clickInDialog("Block")
        await("blocked") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.blocked) }
        assertTrue(stub.received("/user/block").any { it.get("block_id").asLong == bob })
        activity.findViewById<android.view.View>(R.id.more).performClick()
        AppTests.clickInDialog("Unblock")
        await("unblocked") { stub.received("/user/unblock").any { it.get("block_id").asLong == bob } }
    }
}
