package com.garnenix.us.maga.ui.tabs

import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.analytic.ui.UserInfoSelectorManager
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import unnamed.DiscoveryBanner
import unnamed.SearchHotInfoResult

/** The discovery tab and following a topic from its card. */
@RunWith(RobolectricTestRunner::class)
class TabDiscoveryFragmentTest {
    private lateinit var stub: BackendStub
    private var owner = 0L

    @Before
    fun setUp() {
        stub = AppBackend.use()
        // the session of an earlier test in this sandbox goes away
        AuthManager.clearAuth()
        UserInfoSelectorManager.getPreferences().edit().putBoolean("is_show_gender", true).putBoolean("is_show_age", true).commit()
        owner = stub.addMember("owner", null, null, null)
    }

    /** The main screen a test started: closed after it, so its pages leave the event bus. */
    private var started: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
    }

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            // the pull-to-refresh that loads the tab starts 400 ms after it is asked for before layout
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun login(mid: Long) = runBlocking {
        AuthManager.updateAuth(LoginType.Phone, JsonUtil.fromJson(stub.xcAuth(mid).toString(), XCAuth::class.java))
    }

    private fun openDiscovery(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { started = it }.get()
        main.findViewById<View>(R.id.tab_topic).performClick()
        return main
    }

    /** The discovery list's rows; none while the tab's page is not created yet. */
    private fun rows(main: MainActivity) =
        (main.findViewById<RecyclerView>(R.id.topic_list)?.adapter as FlowAdapter?)?.list ?: emptyList<Any>()

    @Test
    fun showsHotWordsBannersAndTopics() {
        val cats = stub.addTopic("cats", owner, "about cats")
        val dogs = stub.addTopic("dogs", owner, "about dogs")
        stub.addBanner("discovery", stub.addImage(ByteArray(8), 4, 2, false), "maga://topicdetail?id=1")
        login(stub.addMember("me", "5550101", null, null))
        val main = openDiscovery()
        waitFor { rows(main).any { it is Topic } }
        val rows = rows(main)
        assertTrue(rows[0] is SearchHotInfoResult)
        assertTrue(rows[1] is DiscoveryBanner)
        assertTrue(rows.filterIsInstance<Topic>().map { it.topicId }.containsAll(listOf(cats, dogs)))
        assertEquals("discovery", stub.received("/user/banner_list").last().get("source").asString)
    }

    @Test
    fun followingATopicFromItsCard() {
        val tid = stub.addTopic("cats", owner, "about cats")
        val me = stub.addMember("me", "5550102", null, null)
        login(me)
        val main = openDiscovery()
        waitFor { rows(main).any { it is Topic && it.topicId == tid } }
        val list = main.findViewById<RecyclerView>(R.id.topic_list)
        val position = rows(main).indexOfFirst { it is Topic && it.topicId == tid }
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        val follow = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.follow_topic)
        follow.performClick()
        waitFor { stub.received("/topic/attention").isNotEmpty() }
        assertEquals(tid, stub.received("/topic/attention").last().get("tid").asLong)
        assertTrue(follow.isSelected)
        assertEquals(1, stub.topic(tid, me).get("atted").asInt)
    }

    @Test
    fun aGuestIsAskedToLogInBeforeFollowing() {
        stub.addTopic("cats", owner, "about cats")
        val follows = stub.received("/topic/attention").size
        var done = false
        AuthManager.startGuestLogin { done = true }
        waitFor { done }
        val main = openDiscovery()
        waitFor { rows(main).any { it is Topic } }
        val list = main.findViewById<RecyclerView>(R.id.topic_list)
        val position = rows(main).indexOfFirst { it is Topic }
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.follow_topic).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val login = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("follow", login.getStringExtra("from"))
        assertEquals(follows, stub.received("/topic/attention").size)
    }
}
