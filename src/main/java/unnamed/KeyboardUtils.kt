package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * Soft keyboard: show it for a view (which takes the focus), hide it from a view or an
 * activity, and keep a panel as tall as the keyboard.
 */
object KeyboardUtils {

    private fun imm(context: Context): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    @JvmStatic
    fun show(view: View?) {
        view ?: return
        view.requestFocus()
        imm(view.context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun showKeyboard(view: View?) = show(view)

    @JvmStatic
    fun showSoftInput(view: View?) = show(view)

    @JvmStatic
    fun hide(view: View?) {
        view ?: return
        imm(view.context)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hide(activity: Activity?) {
        activity ?: return
        hide(activity.currentFocus ?: activity.window?.decorView)
    }

    @JvmStatic
    fun hideKeyboard(view: View?) = hide(view)

    @JvmStatic
    fun hideSoftInput(view: View?) = hide(view)

    /**
     * Watches the activity's visible frame: when the keyboard takes more than a quarter of the
     * screen, the panel is made as tall as the keyboard, so switching to it does not jump.
     * The returned listener is registered; calling it measures once more.
     */
    @JvmStatic
    fun attach(activity: Activity, panel: View): ViewTreeObserver.OnGlobalLayoutListener {
        val content = activity.window.decorView
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val frame = Rect()
            content.getWindowVisibleDisplayFrame(frame)
            val screenHeight = content.rootView.height
            val keyboardHeight = screenHeight - frame.bottom
            if (screenHeight > 0 && keyboardHeight > screenHeight / 4) {
                val params = panel.layoutParams
                if (params != null && params.height != keyboardHeight) {
                    params.height = keyboardHeight
                    panel.layoutParams = params
                }
            }
        }
        content.viewTreeObserver.addOnGlobalLayoutListener(listener)
        return listener
    }
}
