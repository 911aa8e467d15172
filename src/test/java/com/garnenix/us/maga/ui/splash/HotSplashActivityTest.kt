package com.garnenix.us.maga.ui.splash

import android.content.Intent
import android.os.Looper
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.ui.share.publish.ShareIntentData
import com.google.android.gms.ads.AdActivity
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** ui job 2: back from the background, the hot splash shows an app-open ad only when one may be shown. */
@RunWith(RobolectricTestRunner::class)
class HotSplashActivityTest {

    @Before
    fun setUp() {
        AppBackend.use()
    }

    @After
    fun tearDown() {
        ShareIntentData.pendingData = null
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
}
