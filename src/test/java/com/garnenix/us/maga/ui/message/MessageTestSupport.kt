package com.garnenix.us.maga.ui.message

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import cn.melbezo.frodo.push.PaladinService
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.BackendStub
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Logs a new member of the stand-in in through the app's own AuthManager and connects the push
 * client under the new session, as the login screens do (LoginViewModel.complete); returns its id.
 */
fun BackendStub.loginNew(name: String): Long = addMember(name, null, null, null).also {
    AppTests.login(this, it)
    PaladinService.onLogin()
}

/** Runs the main looper until cond holds (database and network work run on other threads). */
fun await(what: String, cond: () -> Boolean) = AppTests.await(what, cond)

/** Runs a database read off the main thread, where Room allows it (the test runs on the main thread). */
fun <T> offMain(block: () -> T): T = AppTests.offMain(block)

/** The shown text view under this view whose text starts with [prefix] (a page title may carry a count). */
fun View.textStarting(prefix: String): TextView? = when {
    !isShown -> null
    this is TextView && text.startsWith(prefix) -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).textStarting(prefix) }
    else -> null
}

/** Holds a finger on [view] past the long-press time, as a user does (the chat's text rows read gestures). */
fun longPress(view: View) {
    val down = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
    view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
    shadowOf(Looper.getMainLooper()).idle()
}
