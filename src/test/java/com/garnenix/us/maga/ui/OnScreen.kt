package com.garnenix.us.maga.ui

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A finger on the screen: a tap lands on whatever the window draws under it, so a control that is
 * drawn at no size, or under another view, does not get it (performClick would reach it anyway).
 */
internal object OnScreen {
    /** The item view of [position] in [list], scrolled to as a user does; a list drawn 0 px high has none. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        // the next frame lays the list out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return list.findViewHolderForAdapterPosition(position)?.itemView
            ?: run { fail("row $position is not on screen (the list is ${list.width} x ${list.height} px)"); list }
    }

    /** A down and an up at the centre of where [view] is drawn, dispatched to its window's root view. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idle()
        val seen = Rect()
        assertTrue("the view is not seen whole (${view.width} x ${view.height} px)",
            view.isShown && view.getGlobalVisibleRect(seen) && seen.width() == view.width && seen.height() == view.height)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
