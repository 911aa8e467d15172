package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Ensures keyboard is shown, attempting to show it immediately.
 * If the view's window has no focus yet, waits until the window
 * gains focus, then attempts to show the keyboard.
 */
fun View.showKeyboardWhenFocused() {
    // Focus is requested first so the isFocused check below can pass.
    requestFocus()
    if (hasWindowFocus()) {
        showKeyboardIfFocused(this)
    } else {
        // The listener stays registered until the window gains focus and is removed only then.
        viewTreeObserver.addOnWindowFocusChangeListener(
            object : ViewTreeObserver.OnWindowFocusChangeListener {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    if (hasFocus) {
                        showKeyboardIfFocused(this@showKeyboardWhenFocused)
                        viewTreeObserver.removeOnWindowFocusChangeListener(this)
                    }
                }
            }
        )
    }
}

/**
 * Shows keyboard if [view] is focused.
 */
private fun showKeyboardIfFocused(view: View) {
    // If the view did not keep focus, the keyboard is not shown.
    if (view.isFocused)
        // Deferred to the view's message queue instead of being called inline.
        view.post { showSoftInputNow(view) }
}

private fun showSoftInputNow(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * With a null root, the layout_* attributes of the inflated root are not applied.
 */
fun LayoutInflater.inflateView(
    @LayoutRes resource: Int
): View = inflate(resource, null, false)


/**
 * A null delayMillis also means 500 ms.
 */
fun RecyclerView.runWhenScrollIdle(
    delayMillis: Long? = 500,
    action: () -> Unit
) {
    val vto = viewTreeObserver
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {

        @SuppressLint("ObsoleteSdkInt")
        override fun onGlobalLayout() {
            // The action is dropped if the list is scrolling when the delay ends.
            postDelayed(ScrollIdleAction(this@runWhenScrollIdle, action), delayMillis ?: 500)
            // The observer captured at registration may no longer be alive, so removal goes
            // through the view's current one.
            if (vto.isAlive) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    vto.removeOnGlobalLayoutListener(this)
                } else {
                    vto.removeGlobalOnLayoutListener(this)
                }
            } else {
                // VTO might be dead, so use the view's current one
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    (this@runWhenScrollIdle.viewTreeObserver).removeOnGlobalLayoutListener(this)
                } else {
                    (this@runWhenScrollIdle.viewTreeObserver).removeGlobalOnLayoutListener(this)
                }
            }
        }
    }
    // runs once after the next layout pass
    vto.addOnGlobalLayoutListener(listener)
}
