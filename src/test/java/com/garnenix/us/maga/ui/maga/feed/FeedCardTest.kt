package com.garnenix.us.maga.ui.maga.feed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.analytic.ui.UserInfoSelectorManager
import com.garnenix.us.maga.api.ads.AdsConfigManager
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.storage.AppDatabase
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.AuthTestSupport
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.auth.UserAccountLoginActivity
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.tabs.IndexRecommendFragment
import com.garnenix.us.maga.ui.OnScreen
import com.garnenix.us.maga.ui.media.video.SimpleVideoPlayerProvider
import unnamed.AutoPlaySettings
import com.google.android.gms.ads.MobileAds
import com.google.gson.JsonParser
import com.solvevio.advertisement.admob.AdMobInitHelper
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What a home feed card offers (ad feedback, like, dislike, poll, share sheet, more menu). */
@RunWith(RobolectricTestRunner::class)
class FeedCardTest {
    private lateinit var stub: BackendStub
    private var author = 0L
    private var me = 0L

    @Before
    fun setUp() {
        stub = AppBackend.use()
        // the session of an earlier test in this sandbox goes away
        AuthManager.clearAuth()
        UserInfoSelectorManager.getPreferences().edit().putBoolean("is_show_gender", true).putBoolean("is_show_age", true).commit()
        author = stub.addMember("author", null, null, null)
        me = stub.addMember("me", "5550201", null, null)
        IndexRecommendFragment.hasLoadCache = false
        // the stand-in and maga.db live as long as the process: no posts and no feed cache of an earlier test
        stub.deleteAllPosts()
        runBlocking(Dispatchers.IO) { AppDatabase.getInstance().clearAllTables() }
    }

    /** Whether a request about this post arrived at the path. */
    private fun sent(path: String, pid: Long) = stub.received(path).any { it.get("pid")?.asLong == pid }

    /** The main screen a test started: closed after it, so its pages leave the event bus. */
    private var started: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
        MagaConfig.likeEnabled = false
        AutoPlaySettings.setMode(0)
    }

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun login(mid: Long) = runBlocking {
        AuthManager.updateAuth(LoginType.Phone, JsonUtil.fromJson(stub.xcAuth(mid).toString(), XCAuth::class.java))
    }

    /** The main screen with the first card of the home feed on screen. */
    private fun firstCard(): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { started = it }.get()
        val feed = main.findViewById<RecyclerView>(R.id.index)
        waitFor { (feed.adapter as FlowAdapter).list.isNotEmpty() && feed.findViewHolderForAdapterPosition(0) != null }
        return main to feed.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun withText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) withText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun posts(main: MainActivity) =
        (main.findViewById<RecyclerView>(R.id.index).adapter as FlowAdapter).list.filterIsInstance<Post>()

    /** The sound icon of a video card mutes the video, and a second tap brings the sound back. */
    @Test
    fun theVideoCardsSoundIconMutesAndUnmutes() {
        stub.addPostVideo(stub.addPost(author, 0, "a clip"), ByteArray(64), 320, 240)
        login(me)
        val (_, card) = firstCard()
        val icon = card.findViewById<View>(R.id.mute_image)
        icon.performClick()
        assertTrue(MockVideoProvider.getProvider().isMuted())
        assertTrue(icon.isSelected)
        icon.performClick()
        assertFalse(MockVideoProvider.getProvider().isMuted())
        assertFalse(icon.isSelected)
    }

    @Test
    fun likeThenDislikeMovesTheCountAndTheServerState() {
        val pid = stub.addPost(author, 0, "like me")
        login(me)
        val (_, card) = firstCard()
        val like = card.findViewById<TextView>(R.id.like_count)
        like.performClick()
        waitFor { like.isSelected }
        assertEquals(1, stub.post(pid, me).get("liked").asInt)
        assertEquals("1", like.text.toString())
        card.findViewById<View>(R.id.dislike_icon).performClick()
        waitFor { stub.post(pid, me).get("liked").asInt == -1 }
        assertEquals(-1, stub.post(pid, me).get("liked").asInt)
        assertTrue(sent("/post/cancel_like", pid))
        assertFalse(like.isSelected)
        assertTrue(card.findViewById<View>(R.id.dislike_icon).isSelected)
    }

    /**
     * Job 85: with notifications off, the start's first prompt tells the server so
     * (/user/system_notification open 0); a like then brings the server's prompt (push_pop).
     */
    @Test
    fun aLikeBringsTheServersNotificationPromptWhileNotificationsAreOff() {
        stub.addPost(author, 0, "like me")
        login(me)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        val (_, card) = firstCard()
        waitFor { stub.received("/user/system_notification").any { it.get("open").asInt == 0 } }
        card.findViewById<View>(R.id.like_count).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { withText(it, "Turn on notifications") } != null }
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt.isShowing)
        assertTrue(withText(prompt.window!!.decorView, "Turn on notifications") != null)
    }

    @Test
    fun aGuestLikeOpensTheLoginWhenTheConfigAsksForOneAndIsAppliedOnItsReturn() {
        val pid = stub.addPost(author, 0, "like me")
        var guest = false
        AuthManager.startGuestLogin { guest = true }
        waitFor { guest }
        val (main, card) = firstCard()
        stub.config().add("login_required", JsonParser.parseString("""{"like":1}"""))
        stub.configChanged()
        MagaConfig.doInit {}
        waitFor { MagaConfig.likeEnabled }
        val like = card.findViewById<TextView>(R.id.like_count)
        like.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val toLogin = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)
        assertEquals("post_like", toLogin.getStringExtra("from"))
        assertFalse(sent("/post/like", pid))
        // the login sheet, its phone screen by code, and each answer handed back as the system does
        val sheet = AuthTestSupport.start(LoginActivity::class.java, toLogin)
        AuthTestSupport.tap(sheet, R.id.login_by_phone)
        val toPhone = shadowOf(sheet).nextStartedActivityForResult.intent
        val phone = AuthTestSupport.start(UserAccountLoginActivity::class.java, toPhone)
        AuthTestSupport.number(phone, R.id.phone_number_edit, "5550209")
        AuthTestSupport.code(phone, R.id.sms_edit, AuthTestSupport.requestCode(stub, phone, R.id.sms_edit, "5550209"))
        AuthTestSupport.tap(phone, R.id.tvCheckAccountState)
        waitFor { phone.isFinishing }
        shadowOf(sheet).receiveResult(toPhone, shadowOf(phone).resultCode, shadowOf(phone).resultIntent)
        shadowOf(main).receiveResult(toLogin, shadowOf(sheet).resultCode, shadowOf(sheet).resultIntent)
        waitFor { like.isSelected }
        assertTrue(AuthManager.isLoggedIn())
        assertEquals(1, stub.post(pid, AuthManager.getMemberId()).get("liked").asInt)
        assertEquals("1", like.text.toString())
    }

    @Test
    fun votingInAPollSendsTheChosenOption() {
        val pid = stub.addPoll(author, 0, "vote", "which one?", "red", "blue")
        login(me)
        val (_, card) = firstCard()
        card.findViewById<View>(R.id.item2).performClick()
        card.findViewById<View>(R.id.confirm).performClick()
        waitFor { card.findViewById<View>(R.id.confirm).visibility == View.GONE }
        assertEquals(2, stub.received("/post/vote").last().get("opt").asInt)
        assertEquals(2, stub.post(pid, me).getAsJsonObject("vote").getAsJsonObject("voted").get("id").asInt)
    }

    @Test
    fun notInterestedInAFeedAdRemovesIt() {
        // the ad config as the app loads it at start: AdMob on; the stand-in SDK fills
        stub.adConfig().add("google", JsonParser.parseString("""{"enable":true,"adslots":["slot-feed"]}"""))
        MobileAds.noFill = false
        AdsConfigManager.getInstance().updateConfig(RuntimeEnvironment.getApplication())
        waitFor { AdMobInitHelper.initialized }
        stub.addPost(author, 0, "first")
        stub.addPost(author, 0, "second")
        stub.addFeedAd(JsonParser.parseString("""{"list_v2":[{"ad_mode":0,"adslot":"slot-feed"}],"filter_words":[{"id":5,"name":"not interested","option_type":1}],"extra":"e1"}""").asJsonObject)
        login(me)
        val (main, _) = firstCard()
        val feed = main.findViewById<RecyclerView>(R.id.index)
        val ads = { (feed.adapter as FlowAdapter).list.filterIsInstance<unnamed.AdSlotHolder>() }
        waitFor { ads().isNotEmpty() && feed.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<View>(R.id.more) != null }
        feed.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog()!!.findViewById<ViewGroup>(R.id.container).getChildAt(0).performClick()
        waitFor { ads().isEmpty() }
        assertTrue(ads().isEmpty())
        val report = stub.received("/ad/disgust").last()
        assertEquals("slot-feed", report.get("adslot").asString)
        assertEquals(5, report.getAsJsonArray("reason")[0].asInt)
    }

    @Test
    fun aVideoCardStartsFromItsPlayButton() {
        val pid = stub.addPost(author, 0, "watch me")
        val video = stub.addPostVideo(pid, ByteArray(64) { it.toByte() }, 320, 240)
        // autoplay off: the video waits for the play button
        AutoPlaySettings.setMode(2)
        login(me)
        val (_, card) = firstCard()
        val provider = MockVideoProvider.getProvider() as SimpleVideoPlayerProvider
        assertEquals(-1L, provider.mediaId)
        // only the click runs: the player's later answers stay queued (this video does not decode)
        val start = card.findViewById<View>(R.id.start_button)
        OnScreen.touch(start)
        val looper = shadowOf(Looper.getMainLooper())
        repeat(10) { if (!start.isSelected && !looper.isIdle) looper.runOneTask() }
        assertTrue(start.isSelected)
        assertEquals(video, provider.mediaId)
    }

    @Test
    fun theShareButtonOpensTheShareSheet() {
        stub.addPost(author, 0, "share me")
        login(me)
        val (_, card) = firstCard()
        card.findViewById<View>(R.id.share_count).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun notInterestedHidesSomeoneElsesPost() {
        val pid = stub.addPost(author, 0, "not for me")
        login(me)
        val (main, card) = firstCard()
        card.findViewById<View>(R.id.more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the first row of the "more" sheet is "not interested"
        ShadowDialog.getLatestDialog()!!.findViewById<ViewGroup>(R.id.container).getChildAt(0).performClick()
        waitFor { sent("/post/notlike", pid) }
        assertEquals(pid, stub.received("/post/notlike").last().get("pid").asLong)
        waitFor { posts(main).none { it.postId == pid } }
        assertTrue(posts(main).none { it.postId == pid })
    }

    @Test
    fun theAuthorDeletesTheirOwnPost() {
        val pid = stub.addPost(me, 0, "mine")
        login(me)
        val (main, card) = firstCard()
        card.findViewById<View>(R.id.more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirmText = main.getString(R.string.confirm)
        withText(ShadowDialog.getLatestDialog()!!.window!!.decorView, confirmText)!!.performClick()
        waitFor { sent("/post/delete", pid) }
        assertEquals(pid, stub.received("/post/delete").last().get("pid").asLong)
        waitFor { posts(main).none { it.postId == pid } }
        assertTrue(posts(main).none { it.postId == pid })
    }
}
