package com.garnenix.us.maga.ui.splash

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.garnenix.us.maga.App
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.delegate.AnalyticDelegate
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.share.publish.ShareIntentData
import com.google.gson.JsonParser
import java.io.File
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
import org.robolectric.shadows.ShadowToast

/** The launcher splash goes on to the main screen, with what it was opened for. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private lateinit var stub: BackendStub

    @Before
    fun setUp() {
        stub = AppBackend.use()
        ShareIntentData.pendingData = null
    }

    private fun launch(intent: Intent): Activity {
        intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return splash
    }

    private fun launcher() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun coldStartOpensMainAndHasAGuestSession() {
        // A new process: the app's start runs again (earlier tests in this JVM ran it already), and
        // its deferred part waits for the first activity.
        App.init.set(false)
        AnalyticDelegate.setFirstActivity(true)
        RuntimeEnvironment.getApplication().onCreate()
        val splash = launch(launcher())
        val main = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(splash.isFinishing)
        waitFor { stub.received("/account/guest_login").isNotEmpty() }
        assertTrue(stub.received("/account/guest_login").isNotEmpty())
    }

    @Test
    fun splashImageShowsOnlyInsideItsWindow() {
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "splash.jpg").apply { writeBytes(ByteArray(16)) }
        val now = SplashActivity.currentTime
        fun store(start: Long, end: Long) = UiUtils.getPreferences(MagaSharedPreferences.Splash).edit().putString(
            "key_splash_information",
            """{"id":3,"big_img":"http://img.example/s.jpg","scheme":"maga://topicdetail?id=8","st":$start,"et":$end,"dur":1,"path":"${image.path}"}"""
        ).commit()

        store(now - 60, now + 60)
        val shown = launch(launcher())
        assertEquals(View.VISIBLE, shown.findViewById<View>(R.id.bigImageView).visibility)
        assertEquals(View.VISIBLE, shown.findViewById<View>(R.id.skipLayout).visibility)
        assertNull(shadowOf(shown).nextStartedActivity)
        // Tapping the image opens main, then the campaign's scheme on top of it (Robolectric hands
        // the started activities back last first).
        shown.findViewById<View>(R.id.bigImageView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(shown).nextStartedActivity.component!!.className.endsWith("TopicDetailActivity"))
        assertEquals(MainActivity::class.java.name, shadowOf(shown).nextStartedActivity.component!!.className)

        // Once the window is over, the splash goes straight on.
        store(now - 120, now - 60)
        val expired = launch(launcher())
        assertEquals(MainActivity::class.java.name, shadowOf(expired).nextStartedActivity.component!!.className)
        assertTrue(expired.isFinishing)
    }

    @Test
    fun campaignImageOfTheConfigIsDownloadedAndShownAtTheNextStart() {
        val now = SplashActivity.currentTime
        val url = stub.imageUrl(stub.addImage(ByteArray(64), 8, 8, false))
        stub.config().add("splash_config", JsonParser.parseString(
            """{"id":5,"big_img":"$url","scheme":"maga://root","st":${now - 60},"et":${now + 600},"dur":2}"""))
        stub.configChanged()
        MagaConfig.doInit {}
        val splash = UiUtils.getPreferences(MagaSharedPreferences.Splash)
        waitFor { splash.getString("key_splash_information", "")!!.contains("SampleAppSplash") }
        val path = JsonParser.parseString(splash.getString("key_splash_information", "")).asJsonObject["path"].asString
        assertTrue(File(path).length() > 0)
        val shown = launch(launcher())
        assertEquals(View.VISIBLE, shown.findViewById<View>(R.id.bigImageView).visibility)
        assertNull(shadowOf(shown).nextStartedActivity)
    }

    @Test
    fun sharedTextAndImageAreKeptForTheMainScreen() {
        val text = launch(Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "look http://page.example/p").putExtra("from", "other_app"))
        assertEquals(MainActivity::class.java.name, shadowOf(text).nextStartedActivity.component!!.className)
        assertEquals("look http://page.example/p", ShareIntentData.pendingData!!.text)
        assertEquals("other_app", ShareIntentData.pendingData!!.from)

        val uri = Uri.parse("content://media/external/images/media/12")
        val image = launch(Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri))
        assertEquals(MainActivity::class.java.name, shadowOf(image).nextStartedActivity.component!!.className)
        assertEquals(listOf(uri), ShareIntentData.pendingData!!.uris)
    }

    @Test
    fun anyTypeShareIsRefusedAndFrontLaunchOpensNothing() {
        val any = launch(Intent(Intent.ACTION_SEND).setType("*/*"))
        assertTrue(any.isFinishing)
        assertNull(shadowOf(any).nextStartedActivity)
        assertEquals(any.getString(R.string.toast_text_or_file), ShadowToast.getTextOfLatestToast())
        assertNull(ShareIntentData.pendingData)

        val front = launch(launcher().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT))
        assertTrue(front.isFinishing)
        assertNull(shadowOf(front).nextStartedActivity)
    }

    @Test
    fun pushOpenGoesThroughMainToThePost() {
        val push = Intent().putExtra("from", "push").putExtra("source", 2)
            .setData(Uri.parse("maga://postdetail?pid=2001&from=push"))
        val splash = launch(push)
        val main = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(Intent.ACTION_VIEW, main.action)
        assertEquals("maga://postdetail?pid=2001&from=push", main.dataString)
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
