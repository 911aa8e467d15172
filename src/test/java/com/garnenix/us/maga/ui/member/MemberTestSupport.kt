package com.garnenix.us.maga.ui.member

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.UserRepository
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthManager
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The backend stand-in with a logged-out app, and the steps the member, topic and search tests take. */
internal object MemberTestSupport {
    val app get() = AppTests.app

    fun setUp(): BackendStub {
        val stub = AppBackend.use()
        AuthManager.clearAuth()
        UserProfileManager.setProfileData(null)
        UserProfileManager.clearProfile()
        return stub
    }

    /** Logs [mid] in as the login screens do and loads the profile as the Me tab does. */
    fun login(stub: BackendStub, mid: Long) {
        AppTests.login(stub, mid)
        UserProfileManager.setProfileData(runBlocking { UserRepository().loadPersonalInfo() })
    }

    fun topic(stub: BackendStub, id: Long): Topic = JsonUtil.fromJson(stub.topic(id, 0).toString(), Topic::class.java)
    fun member(stub: BackendStub, id: Long): Member = JsonUtil.fromJson(stub.member(id, 0).toString(), Member::class.java)
    fun post(stub: BackendStub, id: Long): Post = JsonUtil.fromJson(stub.post(id, 0).toString(), Post::class.java)

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T = AppTests.launch(cls, intent)

    /** A screen that closes itself in onCreate gets no further lifecycle calls, as on a device. */
    fun <T : Activity> create(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).create().get()

    fun await(what: String, cond: () -> Boolean) = AppTests.await(what, cond)

    fun tap(v: View) {
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The Intent of the last screen of class [cls] that [from] started. */
    fun started(from: Activity, cls: Class<*>): Intent? =
        generateSequence { shadowOf(from).nextStartedActivity }.toList()
            .lastOrNull { it.component?.className == cls.name }

    fun findText(root: View, text: String): View? = AppTests.findText(root, text)

    /** The newest dialog's content, laid out so that its lists have rows. */
    fun dialogView(): View = AppTests.dialogView()

    /** Taps the clickable view around the text [text] in the newest dialog. */
    fun clickInDialog(text: String) = AppTests.clickInDialog(text)

    /** The first view in [v]'s tree (itself included) that takes clicks. */
    fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { clickable(g.getChildAt(it)) }.firstOrNull() }
}
