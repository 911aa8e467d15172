/*
 * Kotlin extension helpers shared across the app: file cleanup, scheme dispatch, dp-to-pixel
 * conversion, keyboard hiding, member name decoration, toast-based messages, resource lookups, and
 * turning an ad attribution into JSON. Resource and density lookups go through
 * ContextProvider.get() rather than a passed-in context, while the keyboard and span helpers use
 * the receiver or argument context. Each top-level function marked with @JvmName wraps the
 * matching extension, so Java callers get a static method with a distinct name.
 */
package com.garnenix.us.maga

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ContextProvider
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.adjust.sdk.AdjustAttribution
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.entity.Member
import java.io.File
import org.json.JSONObject
import unnamed.DrawableSpan
import unnamed.ToastUtil

/**
 * 删除目录准备啊，但是保留目录本身
 */
fun File.deleteDirectoryContents() {
    // Any Throwable is printed and swallowed, so callers get no signal that deletion stopped
    // partway.
    try {
        if (!exists() || !isDirectory) {
            return
        }
        // listFiles returns null on an I/O error, which is handled the same as an empty directory;
        // the directory itself is never removed.
        val files = listFiles()
        if (files != null && files.isNotEmpty()) {
            for (f in files) {
                f.deleteRecursively()
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

fun String.openScheme(
    activity: Activity,
    requestCode: Int = -1,
    referer: String = ""
) {
    CocoSchemeUtil.dispatchScheme(activity, this, requestCode, referer)
}


/**
 * Adding 0.5 before truncating rounds to nearest for non-negative values: 10f at density 2.75
 * gives 27.5 + 0.5 = 28.0, so 28 px.
 */
fun Float.floatDpToPx(): Int {
    val metric: DisplayMetrics = ContextProvider.get().resources.displayMetrics
    return (this * metric.density + 0.5f).toInt()
}

fun dipToPx(dp: Float): Int = dp.floatDpToPx()

@JvmName("floatDpToPxOf")
fun floatDpToPx(dp: Float): Int = dp.floatDpToPx()

/**
 * Same rounding as floatDpToPx, with the Int multiplied by the Float density: 3 at density 1.5
 * gives 4.5 + 0.5 = 5.0, so 5 px.
 */
fun Int.intDpToPx(): Int {
    val metric: DisplayMetrics = ContextProvider.get().resources.displayMetrics
    return (this * metric.density + 0.5f).toInt()
}

@JvmName("intDpToPxOf")
fun intDpToPx(dp: Int): Int = dp.intDpToPx()

fun Any.getSimpleClassName(obj: Any = this): String {
    return obj.javaClass.simpleName
}

fun Activity.hideKeyboard() {
    // When nothing in the activity has focus, a throwaway View is created so hideSoftInput still
    // receives a view to take the window token from.
    val v: View = currentFocus ?: View(this)
    hideSoftInput(v)
}

@SuppressLint("ServiceCast")
fun Context.hideSoftInput(v: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(v.windowToken, 0)
}


fun Member.buildNameSpan(context: Context, marginStart: Int = 0): CharSequence {
    val memberName = name ?: ""
    val builder = SpannableStringBuilder(memberName)
    // Only members whose official flag equals 1 get the badge; a null name gives an empty builder
    // that may then hold just the badge.
    if (official == 1) {
        // The "#" is a one-character placeholder that the DrawableSpan covers, so the span range
        // is always the last character.
        builder.append("#")
        val span = DrawableSpan(context, R.drawable.ic_official)
        // A marginStart of 0 means the default of 4dp, converted with system display metrics, e.g.
        // 12 px at density 3; a true zero margin cannot be requested.
        val startMargin = if (marginStart == 0) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            Resources.getSystem().displayMetrics
        ).toInt() else marginStart
        val endMargin = 0
        span.setMargins(startMargin, 0, endMargin, 0)
        builder.setSpan(span, builder.length - 1, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return builder
}


fun Any.logDebug(msg: String) {
    ToastUtil.show(msg)
}

@JvmName("logDebugOf")
fun logDebug(owner: Any, msg: String) = owner.logDebug(msg)

/**
 * Notes in the log that a list request came back with no content.
 */
fun Any.onEmptyContent() {
    android.util.Log.d(javaClass.simpleName, "empty content")
}

@JvmName("logErrorOf")
fun logError(owner: Any, t: Throwable) = owner.logError(t)

/**
 * EmptyResultException messages are shown as a plain toast; every other error goes through
 * ToastUtil.showError.
 */
fun Any.logError(t: Throwable) {
    if (t is EmptyResultException) {
        ToastUtil.show(t.message)
    } else {
        ToastUtil.showError(t)
    }
}

/**
 * The string is both the receiver and the message, so it is shown as a toast of itself.
 */
fun String.logText() {
    this.logDebug(this)
}

@JvmName("getColorCompatOf")
fun getColorCompat(id: Int): Int = id.getColorCompat()

fun Int.getColorCompat(): Int {
    return ContextProvider.get().resources.getColor(this)
}

@JvmName("getDrawableCompatOf")
fun getDrawableCompat(id: Int): Drawable = id.getDrawableCompat()

fun Int.getDrawableCompat(): Drawable {
    return ContextProvider.get().resources.getDrawable(this)
}

/**
 * Returns null rather than a partly filled object when any put throws; costAmount is stored as its
 * string form.
 */
fun AdjustAttribution.attributionToJson(): JSONObject? {
    val attrJson = JSONObject()
    try {
        attrJson.put("trackerToken", this.trackerToken)
        attrJson.put("trackerName", this.trackerName)
        attrJson.put("network", this.network)
        attrJson.put("campaign", this.campaign)
        attrJson.put("adgroup", this.adgroup)
        attrJson.put("creative", this.creative)
        attrJson.put("clickLabel", this.clickLabel)
        attrJson.put("adid", this.adid)
        attrJson.put("costType", this.costType)
        attrJson.put("costAmount", this.costAmount.toString())
        attrJson.put("costCurrency", this.costCurrency)
        attrJson.put("fbInstallReferrer", this.fbInstallReferrer)
        return attrJson
    } catch (e: Throwable) {
    }
    return null
}


@JvmName("getStringResOf")
fun getStringRes(id: Int): String = id.getStringRes()

fun Int.getStringRes(): String {
    return ContextProvider.get().getString(this)
}
