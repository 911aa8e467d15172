package com.garnenix.us.maga.ui.debug

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.ads.AdsConfigManager
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.AuthTestSupport
import com.garnenix.us.maga.ui.debug.ad.ActivityBannerAd
import com.garnenix.us.maga.ui.debug.ad.ActivityCacheAd
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.splash.SplashAdActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.google.gson.JsonParser
import com.solvevio.advertisement.admob.splash.impl.AdMobSplashDelegate
import com.garnenix.us.maga.stub.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.AbTestManager

/** The debug panel, the notification image log and the ad test screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MagaDebugActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private lateinit var stub: BackendStub

    @Before
    fun setUp() {
        stub = AuthTestSupport.setUp()
        AuthTestSupport.login(stub, stub.addMember("Kit", null, null, null))
    }

    @After
    fun tearDown() {
        MobileAds.noFill = true
        AdMobSplashDelegate.init(null)
    }

    @Test
    fun panelShowsIdsAndOpensTheTestScreens() {
        val a = AuthTestSupport.start(MagaDebugActivity::class.java, Intent(app, MagaDebugActivity::class.java))
        assertEquals(UserProfileManager.currentUserId.toString(), a.findViewById<TextView>(R.id.mid).text.toString())
        assertEquals(AuthManager.signSalt, a.findViewById<TextView>(R.id.did).text.toString())

        val https = UserProfileManager.isHttpsAllowed()
        val label = a.findViewById<TextView>(R.id.netProtocol).text.toString()
        AuthTestSupport.tap(a, R.id.netProtocol)
        assertEquals(!https, UserProfileManager.isHttpsAllowed())
        assertNotEquals(label, a.findViewById<TextView>(R.id.netProtocol).text.toString())

        a.findViewById<EditText>(R.id.pid).setText("4242")
        AuthTestSupport.tap(a, R.id.searchPid)
        assertEquals(4242L, (AuthTestSupport.started(a, MemberActivity::class.java)!!.getParcelableExtra<Member>("__intent_data"))!!.id)
        a.findViewById<EditText>(R.id.postId).setText("77")
        AuthTestSupport.tap(a, R.id.searchPidBtn)
        assertEquals(77L, (AuthTestSupport.started(a, PostSlideDetailActivity::class.java)!!.getParcelableExtra<Post>("__intent_data"))!!.postId)

        AuthTestSupport.tap(a, R.id.jsTestPage)
        assertEquals("https://web.example/hybrid/jsBridge?debug=1", AuthTestSupport.started(a, BrowserActivity::class.java)!!.getStringExtra("url"))
        AuthTestSupport.tap(a, R.id.bannerAd)
        assertNotNull(AuthTestSupport.started(a, ActivityBannerAd::class.java))
    }

    @Test
    fun testNotificationsAreShownAndTheImageLogIsReadable() {
        val a = AuthTestSupport.start(MagaDebugActivity::class.java, Intent(app, MagaDebugActivity::class.java))
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        AuthTestSupport.tap(a, R.id.testNotifyNoImg)
        val shown = notifications.allNotifications.last()
        assertEquals(true, shown.extras.getCharSequence("android.title").toString().startsWith("无图Title "))

        UiUtils.getPreferences(MagaSharedPreferences.Common).edit().putString("NOTIFY_LOAD_IMAGE_LOG", "Image : loaded\n").commit()
        AuthTestSupport.tap(a, R.id.notifyLogInfo)
        val log = AuthTestSupport.follow(a, ActivityDebugInfo::class.java)
        assertEquals("Image : loaded\n", log.findViewById<TextView>(R.id.text).text.toString())
    }

    @Test
    fun cacheAdTestPicksTheAdKindsThatFeedAndDetailAsk() {
        val panel = AuthTestSupport.start(MagaDebugActivity::class.java, Intent(app, MagaDebugActivity::class.java))
        AuthTestSupport.tap(panel, R.id.cacheAd)
        val a = AuthTestSupport.follow(panel, ActivityCacheAd::class.java)
        // with the test off the feed keeps both kinds, whatever is picked
        AuthTestSupport.tap(a, R.id.feed_native)
        assertEquals(0, AbTestManager.adConfigReader.bucket())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.feed_native_icon).visibility)

        AuthTestSupport.tap(a, R.id.title_main)
        AuthTestSupport.tap(a, R.id.detail_banner)
        assertEquals(1, AbTestManager.adConfigReader.bucket())
        assertEquals(2, AbTestManager.adConfigReader.getAdMode())
        assertEquals(View.GONE, a.findViewById<View>(R.id.detail_both_icon).visibility)
        AuthTestSupport.tap(a, R.id.title_main)
    }

    @Test
    fun splashAdTestSaysWhenThereIsNoAdAndShowsOneOnRetry() {
        val panel = AuthTestSupport.start(MagaDebugActivity::class.java, Intent(app, MagaDebugActivity::class.java))
        AuthTestSupport.tap(panel, R.id.splashAd)
        val a = AuthTestSupport.follow(panel, SplashAdActivity::class.java)
        assertEquals("adData is Null", ShadowToast.getTextOfLatestToast())

        stub.adConfig().add("splash", JsonParser.parseString("""{"enable":1,"adslot":"open-slot","daily_max_count":5}"""))
        MobileAds.noFill = false
        AdsConfigManager.getInstance().updateConfig(app)
        AuthTestSupport.await("splash ad config") { AdMobSplashDelegate.enableSplashAd() }
        AuthTestSupport.tap(a, R.id.retry)
        assertNotNull(AuthTestSupport.started(a, AdActivity::class.java))
    }
}
