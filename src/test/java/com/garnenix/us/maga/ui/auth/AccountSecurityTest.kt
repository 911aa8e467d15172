package com.garnenix.us.maga.ui.auth

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.auth.XCAuthRepository
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthTestSupport.await
import com.garnenix.us.maga.ui.auth.AuthTestSupport.code
import com.garnenix.us.maga.ui.auth.AuthTestSupport.follow
import com.garnenix.us.maga.ui.auth.AuthTestSupport.login
import com.garnenix.us.maga.ui.auth.AuthTestSupport.number
import com.garnenix.us.maga.ui.auth.AuthTestSupport.password
import com.garnenix.us.maga.ui.auth.AuthTestSupport.requestCode
import com.garnenix.us.maga.ui.auth.AuthTestSupport.seen
import com.garnenix.us.maga.ui.auth.AuthTestSupport.start
import com.garnenix.us.maga.ui.auth.AuthTestSupport.started
import com.garnenix.us.maga.ui.auth.AuthTestSupport.tap
import com.garnenix.us.maga.ui.auth.region.RegionSelectorActivity
import com.garnenix.us.maga.ui.auth.region.widget.IndexLayout
import com.garnenix.us.maga.ui.webview.BrowserActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Reset or change the password, the security centre, change or bind the
 * phone number, the region picker and the account help tips, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp") // a phone, as the start draws it
class AccountSecurityTest {

    private lateinit var stub: BackendStub
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        stub = AuthTestSupport.setUp()
        UiUtils.getPreferences(MagaSharedPreferences.TimeDown).edit().clear().commit()
    }

    private fun visible(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE

    /** Waits for the answer dialog (the loading dialog has no text view). */
    private fun awaitAnswer(what: String) =
        await(what) { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.content) != null } == true }

    /** Enters the number and its code on the bind-phone screen, sends them and waits for the answer. */
    private fun bindPhone(a: Activity, phone: String, answer: String) {
        number(a, R.id.phone_number_edit, phone)
        code(a, R.id.sms_edit, requestCode(stub, a, R.id.sms_edit, phone))
        seen(a.findViewById<View>(R.id.tv_ok))
        tap(a, R.id.tv_ok)
        awaitAnswer(answer)
    }

    private fun dialogText(): String = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.content).text.toString()

    private fun phoneLogin(phone: String, pw: String) = runBlocking {
        XCAuthRepository().phoneLoginPassword(JSONObject().put("region_code", "1").put("phone", phone)
            .put("pw", UiUtils.sha256(pw)))
    }

    @Test
    fun forgottenPasswordIsResetByCodeAndOpensSession() {
        val mid = stub.addMember("Ann", "5550177", null, null)
        val a = start(ForgetPasswordActivity::class.java, Intent(app, ForgetPasswordActivity::class.java)
            .putExtra("__intent_third_auth", LoginType.Phone).putExtra("__intent_data", "5550177")
            .putExtra("__intent_extra", true).putExtra("RegionCode", "+1"))
        code(a, R.id.smsEdit, requestCode(stub, a, R.id.smsEdit, "5550177"))
        password(a, R.id.passwordEdit, "newpass1")
        password(a, R.id.passwordEditCheck, "newpass2")
        tap(a, R.id.confirm)
        assertEquals(a.getString(R.string.login_set_password_no_same), seen(a.findViewById<TextView>(R.id.resetPasswordHint)).text.toString())
        assertFalse(a.isFinishing)

        password(a, R.id.passwordEditCheck, "newpass1")
        tap(a, R.id.confirm)
        await("reset") { a.isFinishing }

        assertTrue(shadowOf(a).resultIntent.getBooleanExtra("__login_from_register", false))
        assertEquals(mid, AuthManager.getMemberId())
        assertEquals(mid, phoneLogin("5550177", "newpass1").profile!!.id)
    }

    @Test
    fun loggedInMemberChangesPasswordWithOldOne() {
        val mid = stub.addMember("Bob", "5550178", null, "oldpass1")
        val oldToken = login(stub, mid).token
        val a = start(ForgetPasswordActivity::class.java, Intent(app, ForgetPasswordActivity::class.java)
            .putExtra("__intent_third_auth", LoginType.Phone).putExtra("__intent_data", "5550178")
            .putExtra("__intent_extra", false))
        assertTrue(visible(a, R.id.passwordEditOld))
        password(a, R.id.passwordEditOld, "wrongpass")
        password(a, R.id.passwordEdit, "newpass1")
        password(a, R.id.passwordEditCheck, "newpass1")
        tap(a, R.id.confirm)
        await("wrong old password") { visible(a, R.id.oldPassworlError) }
        assertEquals(a.getString(R.string.login_set_password_old_password_error), seen(a.findViewById<TextView>(R.id.oldPassworlError)).text.toString())
        assertFalse(a.isFinishing)

        password(a, R.id.passwordEditOld, "oldpass1")
        tap(a, R.id.confirm)
        await("changed") { a.isFinishing }

        assertEquals(mid, AuthManager.getMemberId())
        val token = AuthManager.loadAuth()!!.token
        assertTrue(oldToken != token)
        assertEquals(mid, stub.memberOf(token))
        assertEquals(mid, phoneLogin("5550178", "newpass1").profile!!.id)
    }

    @Test
    fun securityCentreOpensPasswordAndBoundPhoneScreensForBoundMemberOnly() {
        val guestView = start(SecurityCenterActivity::class.java, Intent(app, SecurityCenterActivity::class.java))
        assertFalse(visible(guestView, R.id.setting_password))

        login(stub, stub.addMember("Cy", "5550179", null, "secret1"))
        val a = start(SecurityCenterActivity::class.java, Intent(app, SecurityCenterActivity::class.java))
        assertTrue(visible(a, R.id.setting_password))
        tap(a, R.id.setting_password)
        val password = started(a, ForgetPasswordActivity::class.java)!!
        assertEquals(LoginType.Phone, password.getSerializableExtra("__intent_third_auth"))
        assertEquals("5550179", password.getStringExtra("__intent_data"))
        assertFalse(password.getBooleanExtra("__intent_extra", true))

        tap(a, R.id.bind_phone_num_show)
        val shown = follow(a, BindPhoneNumShowActivity::class.java)
        assertEquals("5550179", shown.findViewById<TextView>(R.id.phone_num).text.toString())
    }

    @Test
    fun boundPhoneIsChangedAfterOldNumberCheck() {
        val mid = stub.addMember("Dee", "5550180", null, null)
        login(stub, mid)
        val show = start(BindPhoneNumShowActivity::class.java, Intent(app, BindPhoneNumShowActivity::class.java))
        tap(show, R.id.change_phone_btn)
        val check = follow(show, OldPhoneGetCodeActivity::class.java)

        val sent = requestCode(stub, check, R.id.smsEdit, "5550180")
        code(check, R.id.smsEdit, "0000")
        tap(check, R.id.confirm)
        await("wrong code") { visible(check, R.id.login_error_hint) }
        assertEquals(check.getString(R.string.login_vcode_input_error),
            check.findViewById<TextView>(R.id.login_error_hint).text.toString())

        code(check, R.id.smsEdit, sent)
        tap(check, R.id.confirm)
        await("checked") { check.isFinishing }
        val bind = follow(check, UserBindPhoneActivity::class.java)
        assertTrue(bind.intent.getBooleanExtra("__intent_extra", false))

        bindPhone(bind, "5550190", "bound")
        assertEquals(bind.getString(R.string.account_number_bind_success), dialogText())
        assertEquals(3, stub.received("/account/login_by_verify_code").last().get("login_type").asInt)
        assertEquals("5550190", stub.member(mid, mid).get("phone").asString)
        assertEquals("5550190", UserProfileManager.getPhoneNumber())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(bind.isFinishing)
    }

    @Test
    fun socialMemberBindsPhoneUnlessNumberBelongsToAnother() {
        stub.addMember("Taken", "5550191", null, null)
        val mid = stub.addMember("Fay", null, "fay@example.com", null)
        login(stub, mid, LoginType.Facebook)
        val a = start(UserBindPhoneActivity::class.java, Intent(app, UserBindPhoneActivity::class.java).putExtra("from", "mypage"))

        bindPhone(a, "5550191", "refused")
        assertEquals(a.getString(R.string.account_number_already_bind), dialogText())
        ShadowDialog.getLatestDialog().dismiss()
        assertNull(stub.member(mid, mid).get("phone")?.takeUnless { it.isJsonNull })

        bindPhone(a, "5550192", "bound")
        assertEquals(a.getString(R.string.account_number_bind_success), dialogText())
        assertEquals(2, stub.received("/account/login_by_verify_code").last().get("login_type").asInt)
        assertEquals("5550192", stub.member(mid, mid).get("phone").asString)
    }

    @Test
    fun regionPickerReturnsTheChosenDialCode() {
        val a = start(RegionSelectorActivity::class.java, Intent(app, RegionSelectorActivity::class.java))
        await("regions") { !visible(a, R.id.flayout_progress) }
        val list = a.findViewById<IndexLayout>(R.id.ilayout).recyclerView
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val uk = rows.first { it.findViewById<TextView>(R.id.name)?.text?.toString() == "United Kingdom +44" }
        uk.performClick()

        assertTrue(a.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals("+44", shadowOf(a).resultIntent.getStringExtra("RegionCode"))
    }

    @Test
    fun helpTipsOpenHelpPagesAndCloseOnOutsideTap() {
        val host = start(UserAccountLoginActivity::class.java, Intent(app, UserAccountLoginActivity::class.java))
        val tips = GetAccountTipsFragment()
        tips.show(host.supportFragmentManager, "tips")
        await("tips") { tips.view != null }
        tips.requireView().findViewById<View>(R.id.container).performClick()
        await("closed") { !tips.isAdded }
        assertNull(started(host, BrowserActivity::class.java))

        val again = GetAccountTipsFragment()
        again.show(host.supportFragmentManager, "tips")
        await("tips") { again.view != null }
        again.requireView().findViewById<View>(R.id.item1).performClick()
        val page = started(host, BrowserActivity::class.java)!!
        assertTrue(page.getStringExtra("url")!!.endsWith("/hybrid/account/resetPassword"))
    }
}
