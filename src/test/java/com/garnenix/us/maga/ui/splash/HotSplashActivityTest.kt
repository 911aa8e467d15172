package com.garnenix.us.maga.ui.splash

import android.content.Intent
import android.os.Looper
import com.garnenix.us.maga.App
import com.garnenix.us.maga.delegate.AnalyticDelegate
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.ui.setting.SettingAboutActivity
import com.garnenix.us.maga.ui.share.publish.ShareIntentData
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.google.gson.JsonParser
import com.solvevio.advertisement.admob.splash.impl.AdMobSplashDelegate
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Back from the background, the hot splash shows an app-open ad only when one may be shown. */
@RunWith(RobolectricTestRunner::class)
class HotSplashActivityTest {

    @Before
    fun setUp() {
        AppBackend.use()
    }

    @After
    fun tearDown() {
        ShareIntentData.pendingData = null
        MobileAds.noFill = true
        AdMobSplashDelegate.init(null)
    }

    private fun hotSplash() = Robolectric.buildActivity(
        HotSplashActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HotSplashActivity::class.java)
    ).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun withoutSplashAdConfigItClosesWithoutAnAd() {
        val hot = hotSplash()
        assertTrue(hot.isFinishing)
        assertNull(shadowOf(hot).nextStartedActivity)
    }

    @Test
    fun aPendingShareClosesItAtOnce() {
        ShareIntentData.pendingData = ShareIntentData(text = "shared text")
        ShareIntentData.pendingShareCount = 0
        val hot = hotSplash()
        assertTrue(hot.isFinishing)
        assertNull(shadowOf(hot).nextStartedActivity?.takeIf { it.component?.className == AdActivity::class.java.name })
    }

    @Test
    fun backFromTheBackgroundTheAdShowsAndClosesOntoThePreviousScreen() {
        val stub = AppBackend.use()
        val config = stub.adConfig()
        JsonParser.parseString("""{"google":{"enable":true},"splash":{"enable":1,"adslot":"open-slot","daily_max_count":1}}""")
            .asJsonObject.entrySet().forEach { config.add(it.key, it.value) }
        MobileAds.noFill = false
        // A new process, whose first screen loads the ad config.
        App.init.set(false)
        AnalyticDelegate.setFirstActivity(true)
        RuntimeEnvironment.getApplication().onCreate()
        val screen = Robolectric.buildActivity(SettingAboutActivity::class.java).setup()
        val end = System.currentTimeMillis() + 10_000
        while (!AdMobSplashDelegate.onInitSuccess() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(AdMobSplashDelegate.enableSplashAd() && AdMobSplashDelegate.onInitSuccess())
        shadowOf(screen.get()).clearNextStartedActivities()

        fun backAndForth(): Intent? {
            screen.pause().stop()
            screen.start().resume()
            return shadowOf(screen.get()).nextStartedActivity
        }
        val hotIntent = backAndForth()!!
        assertEquals(HotSplashActivity::class.java.name, hotIntent.component!!.className)
        val hot = Robolectric.buildActivity(HotSplashActivity::class.java, hotIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val adIntent = shadowOf(hot).nextStartedActivity!!
        assertEquals(AdActivity::class.java.name, adIntent.component!!.className)
        assertFalse(hot.isFinishing)
        // The user closes the ad: the hot splash goes, the previous screen stays.
        Robolectric.buildActivity(AdActivity::class.java, adIntent).setup().pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(hot.isFinishing)
        assertFalse(screen.get().isFinishing)
        // One ad a day: the next return opens no hot splash.
        assertNull(backAndForth())
    }
}
