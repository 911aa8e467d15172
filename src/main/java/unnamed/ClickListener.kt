package unnamed

import android.os.SystemClock
import android.view.View

/**
 * A click listener that lets one click through and drops the clicks that follow it within
 * [INTERVAL] ms, so a double tap does not run the action twice.
 */
abstract class ClickListener : View.OnClickListener {
    private var lastClick = 0L

    abstract fun onSingleClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < INTERVAL) {
            return
        }
        lastClick = now
        onSingleClick(v)
    }

    companion object {
        const val INTERVAL = 500L
    }
}
