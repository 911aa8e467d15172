package com.garnenix.us.maga.stub

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import unnamed.PreferenceStore
import java.time.Duration

/** The steps the app's tests share: log a member of the stand-in in, start a screen, wait, tap. */
object AppTests {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Logs member [mid] of the stand-in in through the app's own AuthManager, as the login screens do. */
    fun login(stub: BackendStub, mid: Long) {
        val auth = JsonUtil.fromJson(stub.xcAuth(mid).toString(), XCAuth::class.java)
        runBlocking { AuthManager.updateAuth(LoginType.Phone, auth) }
    }

    /** Starts [cls] with [intent] and takes it to resumed, as the system does. */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * Opens [post]'s detail page as a tap from [from] does (a notification never reads the slide
     * experiment); [opened] keeps its controller, to be destroyed after the test.
     */
    fun openPost(post: Post, opened: MutableList<ActivityController<*>>, from: String = "notify"): PostSlideDetailActivity =
        Robolectric.buildActivity(PostSlideDetailActivity::class.java, Intent(app, PostSlideDetailActivity::class.java)
            .putExtra("__intent_data", post).putExtra("__intent_from", from)).also { opened += it }.setup().get()

    /**
     * Runs the main looper, its clock going on with the time waited, until [cond] holds (database,
     * network and upload work run on other threads).
     */
    fun await(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (System.currentTimeMillis() > end) fail("timed out: $what")
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Fetches the server's config as the app's start does and waits until it is kept
     * (key_mama_config), which the report sheets read once per process.
     */
    fun fetchConfig() {
        MagaConfig.doInit {}
        await("the server's config") { PreferenceStore.get("Config").getString("key_mama_config", null) != null }
    }

    /** Runs a database read off the main thread, where Room allows it (the tests run on the main thread). */
    fun <T> offMain(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** The item view at [position] of [list], laid out first so that its rows exist. */
    fun row(list: RecyclerView, position: Int): View {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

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
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
