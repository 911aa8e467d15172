package com.garnenix.us.maga.ui.auth

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.text.InputType
import android.view.View
import android.widget.TextView
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthTestSupport.await
import com.garnenix.us.maga.ui.auth.AuthTestSupport.code
import com.garnenix.us.maga.ui.auth.AuthTestSupport.number
import com.garnenix.us.maga.ui.auth.AuthTestSupport.password
import com.garnenix.us.maga.ui.auth.AuthTestSupport.requestCode
import com.garnenix.us.maga.ui.auth.AuthTestSupport.seen
import com.garnenix.us.maga.ui.auth.AuthTestSupport.sendCodeText
import com.garnenix.us.maga.ui.auth.AuthTestSupport.start
import com.garnenix.us.maga.ui.auth.AuthTestSupport.started
import com.garnenix.us.maga.ui.auth.AuthTestSupport.tap
import com.garnenix.us.maga.ui.member.EditProfileActivity
import com.garnenix.us.maga.ui.widget.login.EditPasswordView
import com.garnenix.us.maga.ui.widget.login.EditPhoneNumberView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Phone or email login by code or by password (UserAccountLoginActivity). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserAccountLoginActivityTest {

    private lateinit var stub: BackendStub

    @Before
    fun setUp() {
        stub = AuthTestSupport.setUp()
        UiUtils.getPreferences(MagaSharedPreferences.TimeDown).edit().clear().commit()
    }

    private fun screen(type: LoginType): UserAccountLoginActivity = start(UserAccountLoginActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), UserAccountLoginActivity::class.java)
            .putExtra("__intent_third_auth", type).putExtra("from", "mypage"))

    private fun hint(a: Activity): TextView = a.findViewById(R.id.login_error_hint)

    @Test
    fun newPhoneNumberLogsInByCodeAfterCountdownStartsAndGoesToProfile() {
        val a = screen(LoginType.Phone)
        number(a, R.id.phone_number_edit, "5550142")
        val sent = requestCode(stub, a, R.id.sms_edit, "5550142")
        assertEquals("1", stub.received("/account/get_phone_login_code").last().get("region_code").asString)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(sendCodeText(a), (56..60).any { a.getString(R.string.tab_text_resend, it) == sendCodeText(a) })
        val end = UiUtils.getPreferences(MagaSharedPreferences.TimeDown).getLong("+15550142phone", 0)
        assertTrue(end > System.currentTimeMillis())

        code(a, R.id.sms_edit, sent)
        seen(a.findViewById<TextView>(R.id.tvCheckAccountState))
        tap(a, R.id.tvCheckAccountState)
        await("login") { a.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertTrue(shadowOf(a).resultIntent.getBooleanExtra("is_finish_login", false))
        assertEquals(LoginType.Phone, AuthManager.currentLoginType)
        assertEquals(stub.memberOf(AuthManager.loadAuth()!!.token), AuthManager.getMemberId())
        assertNotNull(started(a, EditProfileActivity::class.java))
    }

    @Test
    fun wrongCodeIsShownAndEmptyCodeSendsNothing() {
        val a = screen(LoginType.Phone)
        number(a, R.id.phone_number_edit, "5550143")
        tap(a, R.id.tvCheckAccountState)
        assertEquals(a.getString(R.string.phone_login_receive_sms_error), ShadowToast.getTextOfLatestToast())
        assertFalse(a.findViewById<View>(R.id.tvCheckAccountState).isEnabled)
        assertTrue(stub.received("/account/login_by_verify_code").none { it.get("phone")?.asString == "5550143" })

        requestCode(stub, a, R.id.sms_edit, "5550143")
        code(a, R.id.sms_edit, "0000")
        tap(a, R.id.tvCheckAccountState)
        await("error answer") { hint(a).visibility == View.VISIBLE }

        assertEquals(a.getString(R.string.phone_login_sms_code_verify_fail), hint(a).text.toString())
        assertFalse(a.isFinishing)
        assertFalse(AuthManager.isLoggedIn())
    }

    @Test
    fun emailMemberLogsInByPassword() {
        val mid = stub.addMember("Eve", null, "eve@example.com", "secret1")
        val a = screen(LoginType.Email)
        number(a, R.id.phone_number_edit, "eve@example.com")
        tap(a, R.id.switch_login_type)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.password_edit).visibility)
        password(a, R.id.password_edit, "secret1")
        seen(a.findViewById<TextView>(R.id.tvCheckAccountState))
        tap(a, R.id.tvCheckAccountState)
        await("login") { a.isFinishing }

        assertEquals(LoginType.Email, AuthManager.currentLoginType)
        assertEquals(mid, AuthManager.getMemberId())
        assertEquals("eve@example.com", stub.received("/account/login_by_email_pw").last().get("email").asString)
    }

    @Test
    fun emailAndShownPasswordKeepATextKeyboard() {
        val a = screen(LoginType.Email)
        val email = a.findViewById<EditPhoneNumberView>(R.id.phone_number_edit).binding.loginWayNumberEdit
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, email.inputType)
        tap(a, R.id.switch_login_type)
        val password = a.findViewById<EditPasswordView>(R.id.password_edit).binding
        password.tbLoginPasswordVisible.performClick()
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.loginWayPasswordEdit.inputType)
    }
}
