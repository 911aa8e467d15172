package com.garnenix.us.maga.ui.push.pushalert

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.push.request.ActivityRequestPush
import org.junit.Assert.assertEquals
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

/** The notification prompt, the Android 13 permission request, the award for turning push on. */
@RunWith(RobolectricTestRunner::class)
class PushPromptTest {
    private lateinit var stub: BackendStub
    private lateinit var host: FragmentActivity
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        stub = AppBackend.use()
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun pop(alertType: Int) = NotifyOpenPop().apply {
        title = "Turn on notifications"
        desc = "Hear about replies first"
        buttonText = "Turn on"
        this.alertType = alertType
        openType = 0
    }

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** What the screen started besides the system's permission request (Robolectric lists that too). */
    private fun startedBesidesTheRequest(activity: android.app.Activity) =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }

    @Test
    fun systemPromptAsksForThePermissionAndHearsTheAnswer() {
        notifications.setNotificationsEnabled(false)
        PushAlertDialog.showIfNeeded(host, pop(1), "comment_like")
        val request = shadowOf(host).nextStartedActivity
        assertEquals(ActivityRequestPush::class.java.name, request.component!!.className)

        val screen = Robolectric.buildActivity(ActivityRequestPush::class.java, request).setup().get()
        val asked = shadowOf(screen).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("permission granted", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
        assertNull(startedBesidesTheRequest(screen))
    }

    @Test
    fun denialAtOnceOpensTheNotificationSettingsAndALaterOneDoesNot() {
        val quick = Robolectric.buildActivity(ActivityRequestPush::class.java).setup().get()
        quick.onRequestPermissionsResult(10010, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, startedBesidesTheRequest(quick)!!.action)
        assertTrue(quick.isFinishing)

        val slow = Robolectric.buildActivity(ActivityRequestPush::class.java).setup().get()
        Thread.sleep(400)
        slow.onRequestPermissionsResult(10010, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertNull(startedBesidesTheRequest(slow))
    }

    @Test
    fun awardIsDrawnOnceNotificationsAreOn() {
        // The award goes to the member of the session: a guest one here.
        AuthManager.startGuestLogin()
        waitFor { AuthManager.loadAuth()?.token != null }
        // The award dialog's button sends the user to the settings and waits for the way back.
        notifications.setNotificationsEnabled(false)
        PushAlertDialog.showIfNeeded(host, pop(2), "follow")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.dialog_open).performClick()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(host).nextStartedActivity.action)

        // Back in the app with notifications still off: nothing is drawn yet.
        PushAwardRecorder.onEnterForeground()
        val before = stub.received("/user/draw_inspire_reward").size
        notifications.setNotificationsEnabled(true)
        PushAwardRecorder.onEnterForeground()
        waitFor { ShadowToast.getTextOfLatestToast() == "Notifications on: your award is in your profile" }
        assertEquals(before + 1, stub.received("/user/draw_inspire_reward").size)
        assertEquals("countdown_inspire", stub.received("/user/draw_inspire_reward").last().get("scene").asString)
        // Without a new prompt, coming back again draws nothing.
        PushAwardRecorder.onEnterForeground()
        assertEquals(before + 1, stub.received("/user/draw_inspire_reward").size)
    }

    /** The first start of the main screen with notifications off asks for them (and only them), once. */
    @Test
    fun firstOpenPromptIsReportedOnce() {
        notifications.setNotificationsEnabled(false)
        val before = stub.received("/user/system_notification").size
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        waitFor { stub.received("/user/system_notification").size > before }
        val report = stub.received("/user/system_notification").last()
        assertEquals(0, report.get("open").asInt)
        assertEquals(1, report.get("sys_first_open").asInt)
        assertTrue(PushAlertSystemHelper.hasShownFirstAlert())
        PushAlertSystemHelper.requestPushPermissionIfNeeded(host)
        Thread.sleep(200)
        assertEquals(before + 1, stub.received("/user/system_notification").size)
    }
}
