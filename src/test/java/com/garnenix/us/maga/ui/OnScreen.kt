package com.garnenix.us.maga.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** A finger on the screen: what a user sees and taps, not a call on the view. */
object OnScreen {

    /** The item view of [position] in [list], scrolled to as a user does; a list drawn 0 px high has none. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        // the next frame lays the list out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return list.findViewHolderForAdapterPosition(position)?.itemView
            ?: run { fail("row $position is not on screen (the list is ${list.width} x ${list.height} px)"); list }
    }

    /** The window's bounds of [view], after the pending layout has run. */
    private fun bounds(view: View): IntArray {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return intArrayOf(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    /** [view] is shown at a size that holds a finger, wholly inside its window. */
    fun assertSeen(view: View) {
        val (l, t, r, b) = bounds(view).toList()
        val root = view.rootView
        assertTrue("${view.javaClass.simpleName} is not shown", view.isShown)
        assertTrue("${view.javaClass.simpleName} is ${view.width} x ${view.height}", view.width > 0 && view.height > 0)
        assertTrue("${view.javaClass.simpleName} at $l,$t-$r,$b lies outside the window ${root.width} x ${root.height}",
            l >= 0 && t >= 0 && r <= root.width && b <= root.height)
    }

    /**
     * Touches the middle of [view] through its window, as a finger does: whatever is drawn there
     * gets the touch. The click it makes is queued on the main looper, not run yet.
     */
    fun touch(view: View) {
        assertSeen(view)
        val (l, t, r, b) = bounds(view).toList()
        val x = (l + r) / 2f
        val y = (t + b) / 2f
        val now = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** [touch], then runs what the click does. */
    fun tap(view: View) {
        touch(view)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
