package com.garnenix.us.maga.ui.auth

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.TextView
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthTestSupport.await
import com.garnenix.us.maga.ui.auth.AuthTestSupport.seen
import com.garnenix.us.maga.ui.auth.AuthTestSupport.start
import com.garnenix.us.maga.ui.auth.AuthTestSupport.started
import com.garnenix.us.maga.ui.auth.AuthTestSupport.tap
import com.garnenix.us.maga.ui.member.EditProfileActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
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

/**
 * ui job 64, the login sheet, and J12, Google and Facebook sign-in: the sign-in services are
 * stand-ins that hand the app the account a test chooses; from there the app's own code opens the
 * session through /account/open_login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginActivityTest {

    private lateinit var stub: BackendStub

    @Before
    fun setUp() {
        stub = AuthTestSupport.setUp()
    }

    private fun sheet(from: String, vararg flags: String): LoginActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java).putExtra("from", from)
        flags.forEach { intent.putExtra(it, true) }
        return start(LoginActivity::class.java, intent)
    }

    @Test
    fun sheetShowsWhyAndOpensPhoneLoginOrClosesAtOnce() {
        val a = sheet("post_like", LoginActivity.BUNDLE_HIDE_FAST_LOGIN)
        assertEquals(a.getString(R.string.ui_login_for_like), a.findViewById<TextView>(R.id.login_tip).text.toString())

        seen(a.findViewById<TextView>(R.id.login_by_phone))
        tap(a, R.id.login_by_phone)
        val next = started(a, UserAccountLoginActivity::class.java)!!
        assertEquals(LoginType.Phone, next.getSerializableExtra("__intent_third_auth"))
        assertEquals("post_like", next.getStringExtra("from"))

        val closed = sheet("other", LoginActivity.BUNDLE_OPEN_FOR_CLOSE)
        assertTrue(closed.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(closed).resultCode)
    }

    @Test
    fun googleAccountOpensSessionAndNewUserGoesToProfile() {
        val a = sheet("mypage")
        // the phone has Google Play services (AppBackend), so the sheet offers Google
        tap(a, R.id.login_by_google)
        val request = shadowOf(a).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", request.intent.action)

        val account = GoogleSignInAccount.zaa("g-4711", "id-token-4711", "ann@example.com", "Ann", "Ann", null,
            null, Long.MAX_VALUE / 1000, "g-4711", HashSet())
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        await("google session") { a.isFinishing }

        assertEquals(LoginType.Google, AuthManager.currentLoginType)
        val sent = stub.received("/account/open_login").last()
        assertEquals(1024, sent.get("open_type").asInt)
        assertEquals("id-token-4711", sent.get("access_token").asString)
        assertEquals("mypage", sent.get("from").asString)
        assertEquals(stub.memberOf(AuthManager.loadAuth()!!.token), AuthManager.getMemberId())
        assertNotNull(started(a, EditProfileActivity::class.java))
    }

    @Test
    fun facebookLoginOpensSessionAndCancelLeavesSheetOpen() {
        // the app has its guest session before the sheet shows (a request without one starts it late)
        AuthManager.startGuestLogin()
        await("guest session") { AuthManager.isGuestLogin() }
        // the Facebook app is installed, so its button is offered
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply {
                packageName = "com.facebook.katana"
                applicationInfo = ApplicationInfo().apply { packageName = "com.facebook.katana" }
            })
        val a = sheet("messagepage")
        assertEquals(a.getString(R.string.ui_login_for_follow), a.findViewById<TextView>(R.id.login_tip).text.toString())

        tap(a, R.id.login_by_facebook)
        var request = shadowOf(a).nextStartedActivityForResult
        assertEquals("com.facebook.LOGIN", request.intent.action)
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        await("cancel handled") { true }
        assertFalse(a.isFinishing)
        assertFalse(AuthManager.isLoggedIn())

        tap(a, R.id.login_by_facebook)
        request = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra("access_token", "fb-token").putExtra("user_id", "fb-99")
            .putExtra("expires", System.currentTimeMillis() + 3_600_000))
        await("facebook session") { a.isFinishing }

        assertEquals(LoginType.Facebook, AuthManager.currentLoginType)
        val sent = stub.received("/account/open_login").last()
        assertEquals(512, sent.get("open_type").asInt)
        assertEquals("fb-99", sent.get("openid").asString)
    }
}
