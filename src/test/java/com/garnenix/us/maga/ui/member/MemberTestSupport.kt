package com.garnenix.us.maga.ui.member

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.UserRepository
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthManager
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The backend stand-in with a logged-out app, and the steps the member, topic and search tests take. */
internal object MemberTestSupport {
    val app get() = RuntimeEnvironment.getApplication()

    fun setUp(): BackendStub {
        val stub = AppBackend.use()
        AuthManager.clearAuth()
        UserProfileManager.setProfileData(null)
        UserProfileManager.clearProfile()
        return stub
    }

    /** Logs [mid] in as the login screens do and loads the profile as the Me tab does. */
    fun login(stub: BackendStub, mid: Long) {
        val auth = JsonUtil.fromJson(stub.xcAuth(mid).toString(), XCAuth::class.java)
        runBlocking { AuthManager.updateAuth(LoginType.Phone, auth) }
        UserProfileManager.setProfileData(runBlocking { UserRepository().loadPersonalInfo() })
    }

    fun topic(stub: BackendStub, id: Long): Topic = JsonUtil.fromJson(stub.topic(id, 0).toString(), Topic::class.java)
    fun member(stub: BackendStub, id: Long): Member = JsonUtil.fromJson(stub.member(id, 0).toString(), Member::class.java)
    fun post(stub: BackendStub, id: Long): Post = JsonUtil.fromJson(stub.post(id, 0).toString(), Post::class.java)

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** A screen that closes itself in onCreate gets no further lifecycle calls, as on a device. */
    fun <T : Activity> create(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).create().get()

    fun await(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out: $what")
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun tap(v: View) {
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The Intent of the last screen of class [cls] that [from] started. */
    fun started(from: Activity, cls: Class<*>): Intent? =
        generateSequence { shadowOf(from).nextStartedActivity }.toList()
            .lastOrNull { it.component?.className == cls.name }

    fun findText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { findText(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** The newest dialog's content, laid out so that its lists have rows. */
    fun dialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView.also {
        it.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 480, 800)
    }

    /** Taps the clickable view around the text [text] in the newest dialog. */
    fun clickInDialog(text: String) {
        var view = findText(dialogView(), text) ?: error("no \"$text\" in the dialog")
        while (!view.hasOnClickListeners()) view = view.parent as View
        tap(view)
    }

    /** The first view in [v]'s tree (itself included) that takes clicks. */
    fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { clickable(g.getChildAt(it)) }.firstOrNull() }
}
