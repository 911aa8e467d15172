package com.garnenix.us.maga

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.analytic.ui.UserInfoAnalyticActivity
import com.garnenix.us.maga.analytic.ui.UserInfoSelectorManager
import com.garnenix.us.maga.api.abtest.ABTest
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.storage.AppDatabase
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.setting.PlayeSettingsActivity
import com.garnenix.us.maga.ui.OnScreen
import com.garnenix.us.maga.ui.publish.PublishActivity
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.ui.tabs.HomeTab
import com.garnenix.us.maga.ui.tabs.IndexRecommendFragment
import com.garnenix.us.maga.ui.tabs.TabDiscoveryFragment
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.Dispatchers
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
import unnamed.HomeTopEntryConfig
import unnamed.MuteSettings

/** The main screen, its tabs and the home feed, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var stub: BackendStub
    private var author = 0L

    @Before
    fun setUp() {
        stub = AppBackend.use()
        // the session of an earlier test in this sandbox goes away
        AuthManager.clearAuth()
        // the gender and age picker was shown on an earlier start, so the feed loads at once
        UserInfoSelectorManager.getPreferences().edit().putBoolean("is_show_gender", true).putBoolean("is_show_age", true).commit()
        author = stub.addMember("author", null, null, null)
        IndexRecommendFragment.hasLoadCache = false
        // the stand-in and maga.db live as long as the process: no posts and no feed cache of an earlier test
        stub.deleteAllPosts()
        runBlocking(Dispatchers.IO) { AppDatabase.getInstance().clearAllTables() }
        sent = stub.received("/index/recommend").size
        // the floating refresh button is an experiment, read once per process
        stub.experiments().add("maga_refresh", com.google.gson.JsonParser.parseString("""{"enable":1}""").asJsonObject)
        ABTest.fetchRemoteConfig()
        waitFor { ABTest.getExperiment("maga_refresh", com.google.gson.JsonObject::class.java)!!.has("enable") }
    }

    private var sent = 0

    /** The main screen a test started: closed after it, so its pages leave the event bus. */
    private var started: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
        MagaConfig.homeTopEntry = null
    }

    /** Feed requests of this test. */
    private fun feedRequests() = stub.received("/index/recommend").drop(sent)

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun guest() {
        var done = false
        AuthManager.startGuestLogin { done = true }
        waitFor { done }
    }

    private fun login(mid: Long) = runBlocking {
        AuthManager.updateAuth(LoginType.Phone, JsonUtil.fromJson(stub.xcAuth(mid).toString(), XCAuth::class.java))
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { started = it }.get()

    private fun feed(main: MainActivity): RecyclerView = main.findViewById(R.id.index)

    private fun posts(main: MainActivity) = (feed(main).adapter as FlowAdapter).list.filterIsInstance<Post>()

    @Test
    fun homeTabShowsTheRecommendedPostsAndPagesOn() {
        val ids = (1..12).map { stub.addPost(author, 0, "post $it") }
        guest()
        val main = start()
        waitFor { posts(main).size == 10 }
        assertEquals(10, posts(main).size)
        val first = feedRequests().first()
        assertEquals(HomeTab.POPULAR.tabFilter, first.get("filter").asString)
        assertEquals("down", first.get("direction").asString)
        // the footer pull loads the next page
        main.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        waitFor { posts(main).size == 12 }
        assertEquals(ids.toSet(), posts(main).map { it.postId }.toSet())
        assertEquals("up", feedRequests().last().get("direction").asString)
    }

    @Test
    fun theFooterIconShowsWhileTheFeedIsPulledUp() {
        (1..12).forEach { stub.addPost(author, 0, "post $it") }
        guest()
        val main = start()
        waitFor { posts(main).size == 10 }
        val layout = main.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout)
        layout.autoLoadMore()
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.PullUpToLoad, layout.state)
        assertEquals(View.VISIBLE, layout.refreshFooter!!.view.findViewById<View>(R.id.view_load_more_icon).visibility)
    }

    @Test
    fun nothingIsLoadedWithoutASession() {
        stub.addPost(author, 0, "hidden")
        val main = start()
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(posts(main).isEmpty())
        assertTrue(feedRequests().isEmpty())
        // the error view and its retry row wait for an answer
        assertEquals(View.GONE, main.findViewById<View>(R.id.emptyView).visibility)
    }

    @Test
    fun aFirstStartWithThePickerLeftOpenLoadsTheFeedAfterItsWait() {
        UserInfoSelectorManager.getPreferences().edit().remove("is_show_gender").remove("is_show_age").commit()
        stub.addPost(author, 0, "first")
        guest()
        val main = start()
        assertEquals(UserInfoAnalyticActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(feedRequests().isEmpty())
        assertEquals(View.GONE, main.findViewById<View>(R.id.emptyView).visibility)
        // left unanswered, the feed loads after the 15 s wait, and re-tapping Home loads it again
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16))
        waitFor { posts(main).size == 1 }
        assertEquals(1, feedRequests().size)
        // the refresh header's closing animation ends a moment later
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        OnScreen.tap(main.findViewById(R.id.tab_home))
        waitFor { feedRequests().size == 2 }
        assertEquals(2, feedRequests().size)
    }

    /** A tap on the view reloads the feed: the post added after the first load comes on top. */
    private fun reloadsTheFeed(id: Int) {
        stub.addPost(author, 0, "old")
        guest()
        val main = start()
        waitFor { posts(main).size == 1 }
        stub.addPost(author, 0, "new")
        OnScreen.tap(main.findViewById(id))
        waitFor { posts(main).size == 2 }
        assertEquals(listOf("new", "old"), posts(main).map { it.content })
    }

    @Test
    fun retappingHomeRefreshesTheFeed() = reloadsTheFeed(R.id.tab_home)

    @Test
    fun theFloatingRefreshButtonReloadsTheFeed() = reloadsTheFeed(R.id.ic_refresh)

    @Test
    fun anEmptyAnswerShowsTheErrorView() {
        guest()
        val main = start()
        waitFor { main.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.emptyView).visibility)
        val text = main.findViewById<android.widget.TextView>(R.id.emptyText)
        assertTrue(text.text.isNotBlank())
        OnScreen.assertSeen(text)
        assertEquals(1, feedRequests().size)
        assertTrue(posts(main).isEmpty())
    }

    @Test
    fun tabsSwitchPagesAndMessagesAsksAGuestToLogIn() {
        guest()
        val main = start()
        val pager = main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager)
        main.findViewById<View>(R.id.tab_topic).performClick()
        waitFor { main.supportFragmentManager.fragments.any { it is TabDiscoveryFragment && it.isResumed } }
        assertEquals(1, pager.currentItem)
        main.findViewById<View>(R.id.tab_message).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val login = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("messagepage", login.getStringExtra("from"))
        assertEquals(3, pager.currentItem)
    }

    @Test
    fun thePostTabsLabelOpensThePublisherLikeItsIcon() {
        guest()
        val main = start()
        OnScreen.tap(AppTests.findText(main.findViewById(R.id.bottomTab), main.getString(R.string.main_tab_post))!!)
        var publish: android.content.Intent? = null
        waitFor { publish = shadowOf(main).nextStartedActivity; publish != null }
        assertEquals(PublishActivity::class.java.name, publish!!.component!!.className)
        assertEquals("main", publish!!.getParcelableExtra<com.garnenix.us.maga.draft.entity.DraftPost>("__intent_extra")!!.from)
        assertEquals(0, (main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager)).currentItem)
    }

    @Test
    fun aCardOpensThePostWithItsExtras() {
        val pid = stub.addPost(author, 0, "open me")
        guest()
        val main = start()
        waitFor { posts(main).size == 1 }
        feed(main).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(PostSlideDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(pid, detail.getParcelableExtra<Post>("__intent_data")!!.postId)
        assertEquals("index-popular", detail.getStringExtra("__intent_from"))
        assertTrue(detail.getBooleanExtra("__from_feed", false))
    }

    @Test
    fun theHomeTopEntryOpensItsScheme() {
        MagaConfig.homeTopEntry = HomeTopEntryConfig("http://${stub.address()}/entry.png", "maga://topicdetail?id=7")
        guest()
        val main = start()
        // the entry's ViewStub sits right under the top bar and is replaced by its image
        val column = main.findViewById<View>(R.id.top_bar).parent as ViewGroup
        waitFor { column.getChildAt(1) is ImageView }
        column.getChildAt(1).performClick()
        val topic = shadowOf(main).nextStartedActivity
        assertEquals(TopicDetailActivity::class.java.name, topic.component!!.className)
        assertEquals(7L, topic.getParcelableExtra<Topic>("__intent_data")!!.topicId)
    }

    @Test
    fun volumeDownSoonAfterStartOffersThePlaySettings() {
        // a fresh install: videos play with sound until the playback settings mute them
        val reports = stub.received("/config/set_playback").size
        guest()
        val main = start()
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        shadowOf(Looper.getMainLooper()).idle()
        val tip = main.findViewById<View>(R.id.player_mute_setting)
        assertEquals(View.VISIBLE, tip.visibility)
        tip.performClick()
        assertEquals(PlayeSettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        waitFor { stub.received("/config/set_playback").size == reports + 2 }
        val sent = stub.received("/config/set_playback").drop(reports)
        assertTrue(sent[0].has("show") && sent[1].has("click"))
    }

    @Test
    fun noMuteTipWhileVideosAreMuted() {
        MuteSettings.setMuted(true)
        guest()
        val main = start()
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.findViewById<View>(R.id.player_mute_setting).visibility != View.VISIBLE)
    }
}
