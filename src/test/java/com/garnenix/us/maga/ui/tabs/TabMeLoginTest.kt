package com.garnenix.us.maga.ui.tabs

import android.app.Activity
import android.view.View
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.analytic.ui.UserInfoSelectorManager
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.AuthTestSupport
import com.garnenix.us.maga.ui.auth.AuthTestSupport.await
import com.garnenix.us.maga.ui.auth.UserAccountLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A logged-out user logs in from the Me tab's login panel. */
@RunWith(RobolectricTestRunner::class)
class TabMeLoginTest {

    private lateinit var stub: BackendStub

    @Before
    fun setUp() {
        stub = AuthTestSupport.setUp()
        UserInfoSelectorManager.getPreferences().edit().putBoolean("is_show_gender", true).putBoolean("is_show_age", true).commit()
    }

    @Test
    fun phoneLoginFromMeTabShowsTheMember() {
        var guest = false
        AuthManager.startGuestLogin { guest = true }
        await("guest session") { guest }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_profile).performClick()
        await("me tab") { main.supportFragmentManager.fragments.any { it is TabMeFragment && it.isResumed } }
        val me = main.supportFragmentManager.fragments.first { it is TabMeFragment }.requireView()
        assertEquals(View.VISIBLE, me.findViewById<View>(R.id.guest_container).visibility)

        me.findViewById<View>(R.id.login_by_phone).performClick()
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals("mypage", request.getStringExtra("from"))
        assertEquals(LoginType.Phone, request.getSerializableExtra("__intent_third_auth"))

        val login = AuthTestSupport.start(UserAccountLoginActivity::class.java, request)
        AuthTestSupport.number(login, R.id.phone_number_edit, "5550194")
        AuthTestSupport.code(login, R.id.sms_edit, AuthTestSupport.requestCode(stub, login, R.id.sms_edit, "5550194"))
        AuthTestSupport.tap(login, R.id.tvCheckAccountState)
        await("login") { login.isFinishing }
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(login).resultIntent)
        await("member view") { me.findViewById<View>(R.id.guest_container).visibility == View.GONE }

        assertTrue(AuthManager.isLoggedIn())
        assertEquals(View.VISIBLE, me.findViewById<View>(R.id.security).visibility)
    }
}
