package unnamed

import android.content.Context

/**
 * Width of the screen in pixels, in the current orientation.
 */
object ScreenUtil {
    @JvmStatic
    fun fullScreenWidth(context: Context = AppContext.getContext()): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenWidth(context: Context): Int = fullScreenWidth(context)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = fullScreenWidth(context)
}
