package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.Fragment

/**
 * Sets up the status bar of an activity, or of the activity a fragment is in: dark (light-bar)
 * icons, content laid out under a transparent bar, or content kept below the bar. Nothing changes
 * until commit (or init, setup); then the config listener gets the bar's height.
 */
class StatusBarHelper private constructor(private val activity: Activity?) {

    private var lightStatusBar = false
    private var fullScreen = false
    private var fitWindow = false
    private var listener: ((StatusBarConfig) -> Unit)? = null

    fun setLightStatusBar(light: Boolean) = apply { lightStatusBar = light }

    fun statusBarDarkFont(dark: Boolean) = apply { lightStatusBar = dark }

    fun darkFont(dark: Boolean) = apply { lightStatusBar = dark }

    fun darkStatusBar(dark: Boolean) = apply { lightStatusBar = dark }

    fun setFullScreenEnabled(enabled: Boolean) = apply { fullScreen = enabled }

    fun setTranslucentEnabled(enabled: Boolean) = apply { fullScreen = enabled }

    fun fitWindow(fit: Boolean) = apply { fitWindow = fit }

    fun setConfigListener(listener: (StatusBarConfig) -> Unit) = apply { this.listener = listener }

    fun commit() {
        val activity = activity ?: return
        val window = activity.window ?: return
        var flags = window.decorView.systemUiVisibility
        if (fullScreen) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = if (lightStatusBar) {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
        window.decorView.systemUiVisibility = flags
        if (fitWindow) {
            (activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0))?.fitsSystemWindows = true
        }
        // The height reaches the listener once the window has laid out, after the caller's setup.
        val listener = listener ?: return
        window.decorView.post { listener.invoke(StatusBarConfig(statusBarHeight(activity))) }
    }

    fun init() = commit()

    fun setup() = commit()

    companion object {

        @JvmStatic
        fun with(activity: Activity): StatusBarHelper = StatusBarHelper(activity)

        @JvmStatic
        fun with(fragment: Fragment): StatusBarHelper = StatusBarHelper(fragment.activity)

        @JvmStatic
        fun create(activity: Activity): StatusBarHelper = StatusBarHelper(activity)

        /**
         * Content under a transparent bar.
         */
        @JvmStatic
        fun setTransparent(activity: Activity) = with(activity).setFullScreenEnabled(true).commit()

        @JvmStatic
        fun applyStatusBar(activity: Activity) = setTransparent(activity)

        /**
         * When a fragment that styled its activity's bar goes away, the icons go back to plain
         * (light icons off); with keepLayout the content stays laid out under the bar.
         */
        @JvmStatic
        fun reset(fragment: Fragment, keepLayout: Boolean) {
            val activity = fragment.activity ?: return
            if (activity.isFinishing) {
                return
            }
            with(activity).setFullScreenEnabled(keepLayout).setLightStatusBar(false).commit()
            if (!keepLayout) {
                val decor = activity.window?.decorView ?: return
                decor.systemUiVisibility = decor.systemUiVisibility and
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE).inv()
            }
        }

        @JvmStatic
        fun setStatusBarColor(activity: Activity, color: Int) {
            activity.window?.statusBarColor = color
        }

        /** The status bar's area at the top of the window. */
        @JvmStatic
        fun getStatusBarRect(window: Window): Rect =
            Rect(0, 0, window.decorView.width, statusBarHeight(window.context))

        @JvmStatic
        fun statusBarHeight(context: Context): Int {
            val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }
    }
}
