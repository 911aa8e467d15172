/*
 * Gathers UI helpers in one companion. initUi sets global pull-to-refresh defaults and night mode.
 * The rest cover RecyclerView scrolling, SHA-256 hex, duration text, image sizing, aspect-ratio
 * clamping, activity lookup, clipboard, deep-link logging, scheme dispatch and preference access.
 * The only mutable state is lastClickTime, which only markClickTime writes. The ratio helpers
 * share one pattern: take width over height, fall back to 1.0 when either side isn't positive,
 * then clamp against the constants below.
 */
package com.garnenix.us.maga

import android.app.Activity
import android.app.ContextProvider
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.util.CommonUIUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Formatter
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import unnamed.LoadingView
import unnamed.LogUtil
import unnamed.Logger
import unnamed.PreferenceStore
import unnamed.LoadingHeaderView
import unnamed.TextCharsets

class UiUtils {
    companion object {
        /**
         * Fallback ratio when a side isn't positive; getMinRatio also returns it, so
         * calcAspectRatio's floor is 1.0.
         */
        private val defaultRatio = 1.0F
        /**
         * Upper clamp shared by calcAspectRatio and normalizeAspectRatio.
         */
        private const val maxRatio = 2.4F
        /**
         * Lower clamp used only by normalizeAspectRatio.
         */
        private const val minRatioM = 0.5625f
        /**
         * Floor in adjustAspectRatio when belowOne is true; minRatio below is the floor when it is
         * false.
         */
        private const val minRatioL = 0.87f
        private const val minRatio = 1.053f
        /**
         * Default lower bound of fitAspectRatio.
         */
        private const val maxRatioL = 0.66f

        /**
         * Returned by getMaxRatio, so it is fitAspectRatio's 2.0 upper bound; configureRefresh
         * passes its own literal 2f.
         */
        private val maxDragRate = 2f

        private val baseRatio = 1.0F

        /**
         * Registers three global SmartRefreshLayout lambdas. The non-null assertions throw if the
         * library hands them a null context or layout. Night mode follows the system on Android 10
         * and later, and follows battery saver below that.
         */
        fun initUi() {



            SmartRefreshLayout.setDefaultRefreshInitializer { context: Context?, layout: RefreshLayout ->
                //全局设置
                configureRefresh(context!!, layout)
            }
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context?, layout: RefreshLayout? ->
                createHeader(context!!, layout!!)
            }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context?, layout: RefreshLayout? ->
                createFooter(context!!, layout!!)
            }

            //适配夜间模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
            }
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        private fun createHeader(context: Context, layout: RefreshLayout): RefreshHeader {
            return LoadingHeaderView(context)
        }

        /**
         * Content stays touchable while refreshing or loading, and load-more is enabled even when
         * the list doesn't fill the screen.
         */
        private fun configureRefresh(context: Context, layout: RefreshLayout) {
            layout.setHeaderMaxDragRate(2f)
            layout.setFooterMaxDragRate(2f)
            layout.setReboundDuration(350)
            layout.setEnableAutoLoadMore(true)
            layout.setDisableContentWhenRefresh(false)
            layout.setDisableContentWhenLoading(false)
            layout.setEnableLoadMoreWhenContentNotFull(true)
            layout.setEnableLoadMore(true)
            layout.setEnableRefresh(true)
        }

        private fun createFooter(context: Context, layout: RefreshLayout): RefreshFooter {

            return LoadingView(context)
        }


        fun setDelay(delay: Long = 50L) {}

        fun isValidEmail(emailAddress: String?): Boolean {
            if (emailAddress == null || "" == emailAddress) {
                return false
            }
            val pattern: Pattern =
                Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")
            val matcher: Matcher = pattern.matcher(emailAddress)
            return matcher.matches()
        }

        fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
            scrollToPositionSmooth(recyclerView, position, false)
        }

        /**
         * Does nothing when there is no adapter or a layout pass is running. For a
         * LinearLayoutManager, or subclasses such as GridLayoutManager, out-of-range positions are
         * ignored: with 10 items, -1 and 10 both do nothing. Any other layout manager gets the
         * position unchecked.
         */
        fun scrollToPositionSmooth(
            recyclerView: RecyclerView,
            position: Int,
            smooth: Boolean
        ) {
            if (recyclerView.adapter == null) {
                return
            }
            if (recyclerView.isComputingLayout) {
                return;
            }
            // LinearLayoutManager 时仅在有效范围内滑动到指定位置
            val recyclerViewLayoutManager = recyclerView.layoutManager
            if (recyclerViewLayoutManager is LinearLayoutManager) {
                val gridLayoutManager: LinearLayoutManager = recyclerViewLayoutManager
                val adapter = recyclerView.adapter!!
                if (position in 0 until adapter.itemCount) {
                    if (smooth) {
                        gridLayoutManager.smoothScrollToPosition(
                            recyclerView,
                            null,
                            position
                        )
                    } else {
                        gridLayoutManager.scrollToPosition(position)
                    }
                }
            } else {
                recyclerView.scrollToPosition(position)
            }
        }


        /**
         * Encodes with TextCharsets.DEFAULT, hashes and returns 64 lowercase hex characters; null
         * input or any thrown error yields null.
         */
        fun sha256(base: String?): String? {
            if (base == null) {
                return null
            }
            val hexString: String
            val bytes = base.toByteArray(TextCharsets.DEFAULT)
            try {

                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(bytes)
                val hash = digest.digest()
                hexString = toHex(hash)
            } catch (e: Throwable) {
                return null
            }

            return hexString
        }

        /**
         * Masking with 0xFF turns negative bytes into 0..255, and single digits get a leading
         * zero: byte -1 gives "ff" and 10 gives "0a". The output is twice the input length.
         */
        fun toHex(bytes: ByteArray): String {
            val hexString = StringBuilder()
            for (b in bytes) {
                val hex = Integer.toHexString(0xFF and b.toInt())
                if (hex.length == 1) {
                    hexString.append('0').append(hex)
                } else {
                    hexString.append(hex)
                }
            }
            return hexString.toString()
        }

        /**
         * @param duration 毫秒
         */
        fun formatDuration(duration: Long): String {
            if (duration <= 0 || duration >= 24 * 3600 * 1000) {
                return "00:00"
            }
            val formatBuilder = StringBuilder()
            val formatter = Formatter(formatBuilder, Locale.getDefault())
            val seconds = (duration / 1000 % 60).toInt()
            val minutes = (duration / (1000 * 60) % 60).toInt()
            val hours = (duration / (1000 * 60 * 60)).toInt()
            return if (hours > 0) formatter.format("%d:%02d:%02d", hours, minutes, seconds)
                .toString() else formatter.format(
                "%02d:%02d",
                minutes,
                seconds
            ).toString()
        }


        /**
         * Width is the screen's short side minus 102dp with feed support or 74dp without. With a
         * width of 900px, ratio 1 gives [450, 1], a wider ratio gives [599, 1] and a narrower one
         * gives [599, 2]. NaN matches no comparison and gives [0, 0].
         */
        fun computeImageSize(supportFeed: Boolean, ratio: Float): IntArray {
            val parentWidth: Int =
                CommonUIUtils.getShortSide() - intDpToPx(if (supportFeed) 102 else 74)
            return if (ratio == 1f) {
                intArrayOf(parentWidth / 2, 1)
            } else if (ratio > 1) {
                intArrayOf(parentWidth * 2 / 3 - 1, 1)
            } else if (ratio < 1) {
                intArrayOf(parentWidth * 2 / 3 - 1, 2)
            } else intArrayOf(0, 0)
        }

        /**
         * False when findActivity finds nothing or the activity is finishing or destroyed.
         */
        fun isActivityAlive(context: Context?): Boolean {
            val activity = findActivity(context) ?: return false
            return !(activity.isFinishing || activity.isDestroyed)
        }

        /**
         * Ends only the operation that is running. In any other state, such as None, it calls both
         * finish methods.
         */
        fun finishRefreshing(refreshLayout: RefreshLayout?) {
            if (refreshLayout == null) {
                return
            }
            val state = refreshLayout.state
            if (state == RefreshState.Refreshing) {
                refreshLayout.finishRefresh()
            } else if (state == RefreshState.Loading) {
                refreshLayout.finishLoadMore()
            } else {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }
        }

        /**
         * Uses ContextProvider's context and a plain-text clip labelled "text"; it does nothing if
         * the service isn't a ClipboardManager.
         */
        fun copyToClipboard(text: String) {
            val mClipboardManager =
                ContextProvider.get().getSystemService(Context.CLIPBOARD_SERVICE)
            if (mClipboardManager is ClipboardManager) {
                val clipData = ClipData.newPlainText("text", text)
                mClipboardManager.setPrimaryClip(clipData)
            }
        }


        /** Whether the system asks the user before the app may post notifications (API 33+). */
        fun supportsNotificationPermission(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

        /**
         * Unwraps only one level of ContextWrapper, so an activity behind two wrappers yields
         * null.
         */
        fun findActivity(context: Context?): Activity? {
            if (null == context) return null
            if (context is Activity) {
                return context
            } else if (context is ContextWrapper) {
                val baseContext = context.baseContext
                if (baseContext is Activity) {
                    return baseContext
                }
            }
            return null
        }

        /**
         * Clears intent.data before handling, so a later call with the same intent sees no URI.
         * The whole URI is URL-decoded once before parsing, and its host, path and query are
         * logged. Exceptions are logged under "deeplink". The return value is false on every path.
         */
        fun handleDeepLink(context: Context, intent: Intent?): Boolean {
            if (intent == null) {
                return false
            }
            try {
                if (intent.action == Intent.ACTION_VIEW) {
                    val uri = intent.data
                    intent.data = null
                    if (null != uri) {
                        val wrap = Uri.parse(URLDecoder.decode(uri.toString(), "UTF-8"))
                        Logger.log(
                            "dispatchDeepLink", "host:" + wrap.host
                                    + "  path:" + wrap.encodedPath
                                    + "   query:" + wrap.encodedQuery
                        )

                        findActivity(context)
                    }
                }
            } catch (e: Exception) {
                LogUtil.d("deeplink", e.message)
            }
            return false
        }

        /**
         * Does nothing when the intent or its data is null. Otherwise openScheme gets the URI
         * string with the defaults type -1 and from "".
         */
        fun openSchemeFromIntent(activity: Activity, intent: Intent?) {
            if (intent != null) {
                intent.data?.let { uri ->
                    openScheme(activity, uri.toString())
                }
            }
        }

        fun openScheme(activity: Activity, scheme: String?, type: Int = -1, from: String? = "") {
            CocoSchemeUtil.dispatchScheme(activity, scheme, type, from)
        }

        /**
         * Uses ContextProvider's display metrics; at density 2.0, 16dp gives 32px.
         */
        fun dpToPx(dp: Float): Float {
            val displayMetrics: DisplayMetrics = ContextProvider.get().resources.displayMetrics
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)
        }

        /**
         * Rate 0 gives start and rate 1 gives end. The rate isn't clamped, so lerp(0.25, 0, 8) is
         * 2 and lerp(1.5, 0, 8) is 12.
         */
        fun lerp(rate: Float, start: Float, end: Float): Float {
            return (start + ((end - start) * rate))
        }

        /**
         * 图片动态宽高比基准值，范围（1.0~2.4）
         */
        fun calcAspectRatio(
            width: Int,
            height: Int
        ): Float {
            var aspectRatio: Float =
                if (1.0f * height > 0 && 1.0f * width > 0) 1.0f * width / height else defaultRatio
            if (aspectRatio < getMinRatio()) {
                aspectRatio = getMinRatio()
            } else if (aspectRatio >= maxRatio) {
                aspectRatio = maxRatio
            }
            return aspectRatio
        }

        /**
         * 图片动态宽高比基准值，下限由 belowOne 决定（0.87 或 1.053）
         */
        fun adjustAspectRatio(
            width: Int,
            height: Int,
            belowOne: Boolean
        ): Float {
            var aspectRatio =
                if (1.0f * height > 0 && 1.0f * width > 0) 1.0f * width / height else defaultRatio
            if (belowOne) {
                if (aspectRatio < minRatioL) {
                    aspectRatio = minRatioL
                }
            } else {
                if (aspectRatio < minRatio) {
                    aspectRatio = minRatio
                }
            }
            return aspectRatio
        }

        /**
         * 图片动态宽高比基准值，范围[min, 2.0]，min 默认 0.66
         * <p>
         */
        fun fitAspectRatio(width: Int = 0, height: Int = 0, min: Float = maxRatioL): Float {
            var aspectRatio =
                if (1.0f * height > 0 && 1.0f * width > 0) 1.0f * width / height else defaultRatio
            // 根据范围放缩
            if (aspectRatio < min) {
                aspectRatio = min
            } else if (aspectRatio >= getMaxRatio()) {
                aspectRatio = getMaxRatio()
            }
            return aspectRatio
        }

        /**
         * Clamps only values beyond 0.5625 and 2.4 and leaves everything between untouched. For
         * example, 1920x1080 stays about 1.78, 100x400 becomes 0.5625 and 500x100 becomes 2.4.
         */
        fun normalizeAspectRatio(
            width: Int,
            height: Int
        ): Float {
            var aspectRatio =
                if (1.0f * height > 0 && 1.0f * width > 0) 1.0f * width / height else defaultRatio
            // 根据范围放缩
            if (aspectRatio == defaultRatio) {
                aspectRatio = defaultRatio
            } else if (aspectRatio > defaultRatio && aspectRatio > maxRatio) {
                aspectRatio = maxRatio
            } else if (aspectRatio < defaultRatio && aspectRatio < minRatioM) {
                aspectRatio = minRatioM
            }
            return aspectRatio
        }

        /**
         * Uptime of the last like or dislike tap on a post.
         */
        var lastClickTime = 0L
            private set

        /**
         * Only this method writes lastClickTime, which reads 0 until the first call.
         * elapsedRealtime counts from boot, including deep sleep, so compare it only with other
         * elapsedRealtime values.
         */
        fun markClickTime() {
            lastClickTime = android.os.SystemClock.elapsedRealtime()
        }

        /**
         * The store key is the constant's name, so MagaSharedPreferences.Feed reads "Feed";
         * renaming a constant switches to a different store.
         */
        fun getPreferences(type: MagaSharedPreferences): SharedPreferences {
            return PreferenceStore.get(type.name)
        }

        val MagaSharedPreferences.preferences: SharedPreferences
            @JvmName("preferencesOf")
            get() = getPreferences(this)

        /**
         * getMaxRatio returns maxDragRate (2.0) and getMinRatio returns defaultRatio (1.0), not
         * any of the min constants.
         */
        fun getMaxRatio(): Float = maxDragRate
        fun getMinRatio(): Float = defaultRatio
        fun getBaseRatio(): Float = baseRatio

    }


}
