/*
 * Holds screen metrics captured by initialize and offers dp/px conversion plus navigation bar
 * checks. initialize must run before dp2px, px2dp or the side getters, because they read the
 * shared fields it fills. getNavigationBarHeight consults hasNavigationBar when given an Activity,
 * then reads the platform dimen.
 */
package com.garnenix.us.maga.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import kotlin.math.roundToInt

object CommonUIUtils {
    /**
     * These stay 0 until initialize has run. Until then dp2px returns 0 and px2dp
     * divides by zero.
     */
    var sp = 0f
    var density = 0f
    var longSide = 0
    var shortSide = 0

    fun initialize(context: Context) {
        run {
            val metrics = DisplayMetrics()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager
                .apply {
                    defaultDisplay.getMetrics(metrics)
                }
            // Both densities are read before getRealMetrics below overwrites metrics.
            density = metrics.density
            sp = metrics.scaledDensity
            windowManager.defaultDisplay
                .also { defaultDisplay ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // getRealMetrics includes the system bar areas, so the sides are the full
                        // display size.
                        defaultDisplay.getRealMetrics(metrics)
                    } else {
                        defaultDisplay.getMetrics(metrics)
                    }
                }

            // The sides do not depend on orientation: a 1080x2400 display gives shortSide 1080 and
            // longSide 2400 in either rotation.
            if (metrics.widthPixels >= metrics.heightPixels) {
                shortSide = metrics.heightPixels
                longSide = metrics.widthPixels
            } else {
                shortSide = metrics.widthPixels
                longSide = metrics.heightPixels
            }

        }
    }

    @JvmName("shortSideOf")
    fun getShortSide(): Int = shortSide

    @JvmName("longSideOf")
    fun getLongSide(): Int = longSide

    fun dp2px(dp: Float): Int {
        // Example: density 2.75 and dp 16 give 44.0, rounded to 44.
        return (density * dp).roundToInt()
    }

    fun px2dp(pxValue: Float): Int {
        return (pxValue / density).roundToInt()
    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getDensityDpi(context: Context): Int {
        return context.resources.displayMetrics.densityDpi
    }


    /**
     * Only the space character counts as blank, so a tab or newline returns false; an empty string
     * returns true.
     */
    fun isBlank(cs: String): Boolean {
        cs.let {
            for (item in it.toCharArray()) {
                if (item != ' ') {
                    return false
                }
            }
        }
        return true
    }

    fun hasNavigationBar(activity: Activity): Boolean {
        val rootView = activity.window.decorView as ViewGroup
        // Scans the decor view's direct children for one whose resource entry name is
        // navigationBarBackground.
        for (i in 0 until rootView.childCount) {
            rootView.getChildAt(i).context.packageName
            val resId: Int = rootView.getChildAt(i).id
            val id: String = if (resId != View.NO_ID) {
                activity.resources.getResourceEntryName(rootView.getChildAt(i).id)
            } else {
                ""
            }
            if ("navigationBarBackground" == id) {
                return true
            }
        }
        return false
    }

    fun getNavigationBarHeight(context: Context): Int {
        if (context is Activity && !hasNavigationBar(context)) {
            return 0
        }
        var result = 0
        // This tests only that the config_showNavigationBar resource exists, not its boolean
        // value.
        if (context.resources.getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
            val resourceId = context.resources.getIdentifier(
                "navigation_bar_height",
                "dimen", "android"
            )
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

}
