package com.garnenix.us.maga

import android.content.Intent
import android.os.Looper
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.splash.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import unnamed.AppContext
import unnamed.AppStartTracker

/**
 * App.onCreate runs initApplication, every step in order, on a fresh install and again on
 * a second start; the deferred part runs when the first activity is created.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun marks() = with(AppStartTracker) {
        listOf(attachStartTime, attachEndTime, httpDnsEndTime, networkStartTime, analyticEndTime, configEndTime, lazyEndTime)
    }

    /** A new process: App is created as the manifest names it and onCreate runs. */
    private fun startProcess(app: App) {
        App.init.set(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        app.onCreate()
    }

    @Test
    fun startRunsEveryStepInOrderOnAFreshInstallAndAgainOnASecondStart() {
        val app = RuntimeEnvironment.getApplication() as App
        val config = UiUtils.getPreferences(MagaSharedPreferences.Config)
        config.edit().remove("key_first_launch_app").remove("key_first_launch_app_time").commit()
        val stub: BackendStub = AppBackend.use()

        startProcess(app)
        val first = marks()
        assertTrue("every step ran: $first", first.all { it > 0 })
        assertEquals("in order: $first", first.sorted(), first)
        // AwardGate.recordFirstLaunch, the last step, ran and took this as the first launch
        assertEquals(false, config.getBoolean("key_first_launch_app", true))
        val firstLaunch = config.getLong("key_first_launch_app_time", 0L)
        assertTrue(firstLaunch > 0)

        // the deferred part: on the first activity, the guest login and the remote config
        assertTrue(stub.received("/config/get").isEmpty())
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        waitFor { stub.received("/account/guest_login").isNotEmpty() && stub.received("/config/get").isNotEmpty() }
        assertTrue(stub.received("/account/guest_login").isNotEmpty())
        assertTrue(stub.received("/config/get").isNotEmpty())

        // in the same process a second call is ignored
        App.initApplication(app)
        assertEquals(first, marks())

        // the second start keeps the first launch and runs every step again
        startProcess(app)
        val second = marks()
        assertEquals(second.sorted(), second)
        assertTrue(second.last() > first.last())
        assertEquals(firstLaunch, config.getLong("key_first_launch_app_time", 0L))
    }

    @Test
    fun anotherProcessOnlySetsTheAppContext() {
        val app = RuntimeEnvironment.getApplication() as App
        val config = UiUtils.getPreferences(MagaSharedPreferences.Config)
        config.edit().remove("key_first_launch_app").commit()
        with(AppStartTracker) { httpDnsEndTime = 0; networkStartTime = 0; analyticEndTime = 0; configEndTime = 0; lazyEndTime = 0 }
        ShadowApplication.setProcessName(app.packageName + ":push")

        startProcess(app)
        assertSame(app, AppContext.getAppContext())
        assertEquals(listOf(0L, 0L, 0L, 0L, 0L), marks().drop(2))
        assertEquals(true, config.getBoolean("key_first_launch_app", true))
    }
}
