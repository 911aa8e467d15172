package unnamed

import android.os.Build
import android.view.View
import android.view.Window

object WindowUtil {
    /**
     * Light status bar: dark icons on a light bar (from Android 6).
     */
    @JvmStatic
    fun setLightStatusBar(window: Window?, light: Boolean) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        val decor = window.decorView
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (light) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
