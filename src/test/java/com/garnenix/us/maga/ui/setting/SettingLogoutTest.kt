package com.garnenix.us.maga.ui.setting

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.garnenix.us.maga.R
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.AuthTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Log out from the settings (exit, then confirm) back to a new guest session. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingLogoutTest {

    private lateinit var stub: BackendStub

    @Before
    fun setUp() {
        stub = AuthTestSupport.setUp()
    }

    private fun press(label: String) {
        fun find(v: View): Button? = if (v is Button && v.text.toString() == label) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
    }

    @Test
    fun confirmedExitEndsSessionOnServerAndStartsGuestSession() {
        val mid = stub.addMember("Gil", "5550193", null, null)
        val auth = AuthTestSupport.login(stub, mid)
        val a = AuthTestSupport.start(SettingActivity::class.java, Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.exit).visibility)

        AuthTestSupport.tap(a, R.id.exit)
        press(a.getString(R.string.setting_cancel))
        assertTrue(AuthManager.isLoggedIn())
        assertEquals(mid, stub.memberOf(auth.token))

        AuthTestSupport.tap(a, R.id.exit)
        press(a.getString(R.string.confirm))
        AuthTestSupport.await("guest session") { a.isFinishing && AuthManager.isGuestLogin() && AuthManager.loadAuth() != null }

        assertEquals(0L, stub.memberOf(auth.token))
        val guest = AuthManager.loadAuth()!!
        assertNotEquals(mid, guest.profile!!.id)
        assertEquals(guest.profile!!.id, stub.memberOf(guest.token))
    }
}
