/*
 * Runs the action only if the RecyclerView is idle when this runs; otherwise the action is
 * skipped.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class ScrollIdleAction(private val recyclerView: RecyclerView, private val action: () -> Unit) : Runnable {
    override fun run() {
        if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) action.invoke()
    }
}
