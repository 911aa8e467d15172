package com.garnenix.us.maga.ui.auth

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.UserRepository
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.widget.login.EditPasswordView
import com.garnenix.us.maga.ui.widget.login.EditPhoneNumberView
import com.garnenix.us.maga.ui.widget.login.EditSMSView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.solvevio.json.JsonUtil
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppContext

/** The backend stand-in, a logged-out app, and the steps a user takes on the login screens. */
internal object AuthTestSupport {

    fun setUp(): BackendStub {
        val stub = AppBackend.use()
        val app = RuntimeEnvironment.getApplication()
        // what App.initApplication hands on first: the application for the helpers that read it
        AppContext.init(app)
        // the google-services values that the Firebase host hands the app (installation ids)
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
                .setApplicationId("1:100000000000:android:0000000000000000")
                .setApiKey("A" + "0".repeat(38)).setProjectId("stub").build())
        }
        AuthManager.clearAuth()
        UserProfileManager.setProfileData(null)
        return stub
    }

    fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A member's session as the login screens store it, with the profile loaded as the Me tab does. */
    fun login(stub: BackendStub, mid: Long, type: LoginType = LoginType.Phone): XCAuth {
        val auth = JsonUtil.fromJson(stub.xcAuth(mid).toString(), XCAuth::class.java)
        runBlocking { AuthManager.updateAuth(type, auth) }
        val profile = runBlocking { UserRepository().loadPersonalInfo() }!!
        UserProfileManager.setProfileData(profile)
        CrumbDelegate.applyProfile(profile)
        return auth
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The Intent of the screen of class [cls] that the app started since the last look. */
    fun started(from: Activity, cls: Class<*>): Intent? {
        val all = generateSequence { shadowOf(from).nextStartedActivity }.toList()
        return all.lastOrNull { it.component?.className == cls.name }
    }

    /** Starts the screen of class [cls] that [from] started, with the Intent it used. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T =
        start(cls, checkNotNull(started(from, cls)) { "${cls.simpleName} was not started" })

    /** Fails unless [v] is drawn whole inside its window at a size, as a user must see what they type into or tap. */
    fun <V : View> seen(v: V): V {
        // a frame passes, so that a view just shown is laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val r = Rect()
        check(v.isShown && v.getGlobalVisibleRect(r) && r.width() == v.width && r.height() == v.height) {
            "${v.resources.getResourceEntryName(v.id)} is not seen whole: $r of ${v.width}x${v.height} at ${v.top}, window ${v.rootView.height}"
        }
        return v
    }

    fun number(a: Activity, id: Int, text: String) =
        seen(a.findViewById<EditPhoneNumberView>(id).binding.loginWayNumberEdit).setText(text)

    fun password(a: Activity, id: Int, text: String) =
        seen(a.findViewById<EditPasswordView>(id).binding.loginWayPasswordEdit).setText(text)

    /** Taps "get code" and waits until the stand-in has sent one to [to] and the screen has its answer. */
    fun requestCode(stub: BackendStub, a: Activity, id: Int, to: String): String {
        val before = stub.lastCode(to)
        val send = seen(a.findViewById<EditSMSView>(id).binding.sendcode)
        send.performClick()
        // sent, and the answer handled: the button is back in place of the progress
        await("code for $to") { stub.lastCode(to) != null && stub.lastCode(to) != before && send.visibility == View.VISIBLE }
        return stub.lastCode(to)
    }

    fun code(a: Activity, id: Int, text: String) =
        seen(a.findViewById<EditSMSView>(id).binding.loginCodeEdit).setText(text)

    fun tap(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun sendCodeText(a: Activity, id: Int = R.id.sms_edit): String =
        a.findViewById<EditSMSView>(id).binding.sendcode.text.toString()
}
