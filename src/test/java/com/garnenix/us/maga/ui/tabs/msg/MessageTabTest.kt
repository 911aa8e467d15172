package com.garnenix.us.maga.ui.tabs.msg

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.storage.AppDatabase
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.message.await
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.garnenix.us.maga.ui.message.loginNew
import com.garnenix.us.maga.ui.message.model.MessageViewModel
import com.garnenix.us.maga.ui.message.offMain
import com.garnenix.us.maga.ui.message.textStarting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ChatMessageDb
import unnamed.MessageChatSession

/** The message tab, the chat session sync and removing / deleting a session. */
@RunWith(RobolectricTestRunner::class)
class MessageTabTest {
    private lateinit var stub: BackendStub
    private var me = 0L
    private var bob = 0L
    private var cid = 0L
    private val dao get() = AppDatabase.getInstance().messageDao()

    @Before
    fun setUp() {
        stub = AppBackend.use()
        bob = stub.addMember("Bob", null, null, null)
        cid = stub.addMember("Cid", null, null, null)
        me = stub.loginNew("Ann")
        CrumbDelegate.clearState()
    }

    private fun host(): FragmentActivity {
        val activity = AppTests.launch(FragmentActivity::class.java)
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TabMsgFragment.getFragment()).commitNow()
        return activity
    }

    private fun sessions(activity: FragmentActivity): List<MessageChatSession> = sessions(activity.window.decorView)

    private fun sessions(root: View): List<MessageChatSession> =
        (root.findViewById<RecyclerView>(R.id.list)?.adapter as FlowAdapter?)?.list.orEmpty().filterIsInstance<MessageChatSession>()

    @Test
    fun fromTheStartTheTabShowsItsPageTitlesAndBothPages() {
        stub.say(bob, me, "hi")
        await("message pushed") { offMain { dao.getSession(bob, me) } != null }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.tab_message).performClick()
        await("tab shown") { main.get().supportFragmentManager.fragments.any { it is TabMsgFragment && it.isResumed } }
        val tab = main.get().supportFragmentManager.fragments.first { it is TabMsgFragment }.requireView()
        val indicator = tab.findViewById<View>(R.id.indicator)
        assertTrue(indicator.height > 0)
        val pager = tab.findViewById<ViewPager2>(R.id.pager)
        assertTrue(pager.height > 0)

        indicator.textStarting("Notification")!!.performClick()
        await("notification page") { pager.currentItem == 0 && tab.findViewById<View>(R.id.likes_text)?.isShown == true }
        indicator.textStarting("Chat")!!.performClick()
        await("chat page") { pager.currentItem == 1 && sessions(tab).map { it.targetId } == listOf(bob) }
        main.pause().stop().destroy()
    }

    @Test
    fun syncKeepsTheSessionsAndTheTabOpensOnChatWithItsBadge() {
        stub.say(bob, me, "hi")
        stub.say(cid, me, "hey")
        stub.say(cid, me, "you there?")
        // the messages came over the push connection first
        await("messages pushed") { offMain { dao.getSession(cid, me) }?.unreadCnt == 2 && offMain { dao.getSession(bob, me) } != null }
        ChatMessage.queryChatSessions(null)
        await("sessions kept") { stub.received("/chat/sessions").isNotEmpty() && offMain { dao.getSessions(me) }.size == 2 }
        assertEquals(2, offMain { dao.getSession(cid, me) }!!.unreadCnt)
        assertEquals(3, offMain { dao.getUnreadCount(me) })
        // the sync asks from the newest message kept so far
        val asked = stub.received("/chat/sessions").size
        ChatMessage.queryChatSessions(null)
        await("second sync") { stub.received("/chat/sessions").drop(asked).any { it.get("msgid_begin").asLong > 0 } }

        await("unread counted") { CrumbDelegate.getChatUnreadCount() == 3 }

        val activity = host()
        await("chat page listed") { sessions(activity).size == 2 }
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.pager).currentItem)
        assertEquals(setOf(cid, bob), sessions(activity).map { it.targetId }.toSet())
    }

    @Test
    fun removingASessionHidesItAndDeletingItAlsoDropsItsMessages() {
        stub.say(bob, me, "hi")
        stub.say(cid, me, "hey")
        await("sessions pushed") { offMain { dao.getSessions(me) }.size == 2 }
        val activity = host()
        activity.findViewById<View>(R.id.indicator).textStarting("Chat")!!.performClick()
        await("chat page listed") { sessions(activity).size == 2 }
        val bobSession = sessions(activity).first { it.targetId == bob }
        val cidSession = sessions(activity).first { it.targetId == cid }
        /** Long-presses the session's row and taps [choice] in its sheet. */
        fun sheet(session: MessageChatSession, choice: String) {
            AppTests.row(activity.findViewById(R.id.list), sessions(activity).indexOf(session)).performLongClick()
            AppTests.clickInDialog(choice)
        }

        sheet(bobSession, "Remove")
        await("removed") { sessions(activity).size == 1 && offMain { dao.getSession(bob, me) } == null }
        assertEquals(bobSession.sessionId, stub.received("/chat/hide_session").last().get("session_id").asLong)

        sheet(cidSession, activity.getString(R.string.common_delete))
        await("deleted") { sessions(activity).isEmpty() && offMain { dao.getSession(cid, me) } == null }
        assertEquals(cidSession.sessionId, stub.received("/chat/hide_messages").last().get("session_id").asLong)
        assertTrue(offMain { ChatMessageDb.loadRecentMessages(cidSession.session) }.isEmpty())
        // the server hides them too: a new sync brings nothing back
        var synced: List<Any>? = null
        MessageViewModel().queryChatSession(object : MessageViewModel.MessageListener<Any> {
            override fun onFailed(throwable: Throwable) = throw throwable
            override fun onMsgSuccess(list: List<Any>, index: Int) { synced = list }
        })
        await("synced again") { synced != null }
        assertTrue(synced!!.none { (it as MessageChatSession).targetId == bob })
        assertNull(offMain { dao.getSession(bob, me) })
    }

    @Test
    fun withNotificationsOffTheBannerShowsAndCloses() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        val activity = host()
        val banner = activity.findViewById<View>(R.id.noticeLayout)
        await("banner shown") { banner.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.alertClose).performClick()
        assertEquals(View.GONE, banner.visibility)
        // closed just now: the next opening does not ask again
        val again = host()
        await("shown again") { (again.supportFragmentManager.fragments[0] as TabMsgFragment).isRefreshable() }
        assertEquals(View.GONE, again.findViewById<View>(R.id.noticeLayout).visibility)
    }

    @Test
    fun withNothingUnreadTheTabOpensOnNotificationsAndLikesAskALoggedOutUserToLogIn() {
        val activity = host()
        assertEquals(0, activity.findViewById<ViewPager2>(R.id.pager).currentItem)
        await("notification page") { activity.findViewById<View>(R.id.likes_text) != null }

        // logged out only now: a logged-out call that the server refuses starts a guest session
        // (BaseRepository), and a guest opens the tab on chat
        AuthManager.clearAuth()
        activity.findViewById<View>(R.id.likes_text).performClick()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        assertEquals("messagepage", login.getStringExtra("from"))
    }
}
