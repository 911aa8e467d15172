package unnamed

import android.graphics.Rect
import android.view.Window

/**
 * The band at the top of a window that the status bar or a display cutout covers.
 */
class WindowInsetHelper {

    fun hasInset(window: Window): Boolean = insetTop(window) > 0

    fun getInsetRect(window: Window): Rect = Rect(0, 0, window.decorView.width, insetTop(window))

    @Suppress("DEPRECATION")
    private fun insetTop(window: Window): Int = window.decorView.rootWindowInsets?.stableInsetTop ?: 0

    companion object {
        private val instance = WindowInsetHelper()

        fun getInstance(): WindowInsetHelper = instance
    }
}
