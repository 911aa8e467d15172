package com.garnenix.us.maga.ui.tabs

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.analytic.ui.UserInfoSelectorManager
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.OnScreen
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.AuthTestSupport
import com.garnenix.us.maga.ui.auth.AuthTestSupport.await
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.auth.UserBindPhoneActivity
import com.garnenix.us.maga.ui.member.MemberListActivity
import com.garnenix.us.maga.ui.member.MemberPostCommentActivity
import com.garnenix.us.maga.ui.member.model.MemberRepository
import com.garnenix.us.maga.ui.setting.SettingActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.garnenix.us.maga.upgrade.CheckUpgradeManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.DomainResolver

/** The Me tab, its rows, its bind-phone hint, and the update check that leads to the store. */
@RunWith(RobolectricTestRunner::class)
class TabMeFragmentTest {

    private lateinit var stub: BackendStub
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        stub = AuthTestSupport.setUp()
        UserInfoSelectorManager.getPreferences().edit().putBoolean("is_show_gender", true).putBoolean("is_show_age", true).commit()
        // the update answer is kept once per process: start each test from none
        listOf("upgradeInfo" to null, "checking" to false).forEach { (name, value) ->
            CheckUpgradeManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }
        // the device has the Play Store
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}")).setPackage("com.android.vending")
        shadowOf(app.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" }
        })
    }

    private fun meTab(): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_profile).performClick()
        await("me tab") { main.supportFragmentManager.fragments.any { it is TabMeFragment && it.isResumed } }
        return main to main.supportFragmentManager.fragments.first { it is TabMeFragment }.requireView()
    }

    private fun opened(main: Activity, me: View, row: Int, cls: Class<*>): Intent {
        me.findViewById<View>(row).performClick()
        return checkNotNull(AuthTestSupport.started(main, cls)) { "${cls.simpleName} not opened" }
    }

    @Test
    fun memberSeesProfileAndBannersAndRowsOpenTheirPages() {
        val other = stub.addMember("Oli", null, null, null)
        val mid = stub.addMember("Pam", null, null, null)
        AuthTestSupport.login(stub, mid)
        runBlocking { MemberRepository().attMember(other) }
        stub.addBanner("profile", stub.addImage(ByteArray(64), 8, 8, false), "maga://root")

        val (main, me) = meTab()
        await("profile") { me.findViewById<TextView>(R.id.followCount).text.toString() == "1" }
        assertEquals(View.GONE, me.findViewById<View>(R.id.guest_container).visibility)
        await("banner") { me.findViewById<View>(R.id.banner_container).visibility == View.VISIBLE }

        listOf(R.id.post to 1, R.id.comment to 2, R.id.like to 3, R.id.history to 4).forEach { (row, mode) ->
            val page = opened(main, me, row, MemberPostCommentActivity::class.java)
            assertEquals(mode, page.getIntExtra("PageMode", 0))
            assertEquals(mid, page.getLongExtra("__intent_data", 0))
        }
        listOf(R.id.follow to 1, R.id.fans to 2).forEach { (row, mode) ->
            assertEquals(mode, opened(main, me, row, MemberListActivity::class.java).getIntExtra("PageMode", 0))
        }
        assertEquals(DomainResolver.resolveDomain(MagaConfig.feedbackUrl),
            opened(main, me, R.id.feedback, BrowserActivity::class.java).getStringExtra(BrowserActivity.URL))
        assertNotNull(opened(main, me, R.id.setting, SettingActivity::class.java))
        assertEquals(mid, UserProfileManager.currentUserId)
    }

    @Test
    fun memberWithoutAPhoneTapsTheBindHintAndGetsTheBindPhoneScreen() {
        AuthTestSupport.login(stub, stub.addMember("Rue", null, null, null))
        val (main, me) = meTab()
        val hint = me.findViewById<View>(R.id.bind_container)
        await("bind hint") { hint.isShown && hint.height > 0 }

        OnScreen.tap(me.findViewById(R.id.bind_btn))
        val bind = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(UserBindPhoneActivity::class.java.name, bind.component!!.className)
        assertEquals("mypage", bind.getStringExtra("from"))
    }

    @Test
    fun loggingOutFromTheSettingsTakesTheNameOffTheMeTab() {
        AuthTestSupport.login(stub, stub.addMember("Quin", null, null, null))
        val (main, me) = meTab()
        val nick = me.findViewById<TextView>(R.id.nick_view_text)
        await("name") { nick.isShown && nick.text.toString() == "Quin" }

        val settings = AuthTestSupport.start(SettingActivity::class.java, opened(main, me, R.id.setting, SettingActivity::class.java))
        AuthTestSupport.tap(settings, R.id.exit)
        AppTests.clickInDialog(settings.getString(R.string.confirm))
        await("guest panel") { AuthManager.isGuestLogin() && me.findViewById<View>(R.id.guest_container).isShown }
        assertFalse(nick.isShown)
    }

    @Test
    fun guestSeesTheLoginPanelAndMemberRowsAskForLogin() {
        var guest = false
        AuthManager.startGuestLogin { guest = true }
        await("guest session") { guest }
        val (main, me) = meTab()
        assertEquals(View.VISIBLE, me.findViewById<View>(R.id.guest_container).visibility)
        assertEquals(View.GONE, me.findViewById<View>(R.id.security).visibility)
        me.findViewById<View>(R.id.comment).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun updateAnswerShowsTheDialogAndTheUpdatesRowOpensTheStore() {
        stub.publishRelease("2.0.0", "Version 2 is out", "Faster feed", false, 1)
        val reports = stub.received("/config/update_alert_time").size
        try {
            val me = meTab().second
            await("update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("Version 2 is out", dialog.findViewById<TextView>(R.id.textTitle).text.toString())
            dialog.findViewById<View>(R.id.tv_safe_report).performClick()
            assertEquals("market://details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
            await("shown reported") { stub.received("/config/update_alert_time").size > reports }

            assertTrue(CrumbDelegate.getUpgradeRed() > 0)
            me.findViewById<View>(R.id.updates).performClick()
            assertEquals("market://details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
            assertEquals(0, CrumbDelegate.getUpgradeRed())
        } finally {
            stub.publishRelease("", "", "", false, 30)
        }
    }
}
