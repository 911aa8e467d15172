/*
 * Reports splash-ad analytics events: request, stock, cache hit, impression, click and end of
 * display. Each report first asks AdMobSplashDelegate whether splash ads are enabled and does
 * nothing if they are not. It then builds a fresh parameter map and passes it to
 * EventReporter.report with "splash" as page and section. Top-level functions at the end let a
 * slot string act as the receiver and forward to the same object.
 */
package unnamed

import com.solvevio.advertisement.admob.splash.impl.AdMobSplashDelegate

object SplashAdAnalytics {
    private fun isSplashDisabled(): Boolean = !AdMobSplashDelegate.enableSplashAd()

    fun trackRequest(adSlot: String, success: Boolean, extra: String?, duration: Long) {
        if (isSplashDisabled()) return
        val params = HashMap<String, Any>()
        // sdk_mode and appid are fixed values shared by the request, cache-hit, impression, click
        // and end-display reports; the stock report leaves them out along with adslot.
        params["sdk_mode"] = 11
        params["appid"] = "com.garnenix.us.maga"
        params["adslot"] = adSlot
        params["result"] = success
        params["duration"] = duration
        // extra is added only when it is non-null and non-empty, so an empty string is dropped
        // just like null; every method follows this rule.
        if (!extra.isNullOrEmpty()) {
            params["extra"] = extra
        }
        EventReporter.report(
            AppContext.get(),
            "request_sdk",
            "splash",
            "splash",
            params
        )
    }

    fun trackStock(openType: Int, isInBackground: Boolean, extra: String?) {
        if (isSplashDisabled()) return
        val params = HashMap<String, Any>()
        params["open_type"] = openType
        // isInBackground true reports "cold" and false reports "hot".
        params["use_mode"] = if (isInBackground) "cold" else "hot"
        // Both intervals are read from AdMobSplashDelegate at the moment of the call.
        params["last_show_inter"] = AdMobSplashDelegate.lastShowTimeDivide();
        params["background_inter"] = AdMobSplashDelegate.intoBackgroundTimeDivide();

        if (!extra.isNullOrEmpty()) {
            params["extra"] = extra
        }
        EventReporter.report(
            AppContext.get(),
            "ad_stock",
            "splash",
            "splash",
            params
        )
    }


    fun trackCacheHit(adSlot: String, hit: Boolean, reason: String?, extra: String?) {
        if (isSplashDisabled()) return
        val params = HashMap<String, Any>()
        params["sdk_mode"] = 11
        params["appid"] = "com.garnenix.us.maga"
        params["adslot"] = adSlot
        // result carries the hit flag; reason follows the same non-empty rule as extra.
        params["result"] = hit
        if (!reason.isNullOrEmpty()) {
            params["reason"] = reason
        }

        if (!extra.isNullOrEmpty()) {
            params["extra"] = extra
        }
        EventReporter.report(
            AppContext.get(),
            "ad_cache_hit",
            "splash",
            "splash",
            params
        )
    }


    fun trackImpression(adSlot: String, refresh: Int, extra: String?) {
        if (isSplashDisabled()) return
        val params = HashMap<String, Any>()
        params["sdk_mode"] = 11
        params["appid"] = "com.garnenix.us.maga"
        params["adslot"] = adSlot
        // Here result holds the refresh count rather than a success flag.
        params["result"] = refresh
        if (!extra.isNullOrEmpty()) {
            params["extra"] = extra
        }
        EventReporter.report(
            AppContext.get(),
            "ad_impression_sdk",
            "splash",
            "splash",
            params
        )
    }

    fun trackClick(adSlot: String, extra: String?) {
        if (isSplashDisabled()) return
        val params = HashMap<String, Any>()
        params["sdk_mode"] = 11
        params["appid"] = "com.garnenix.us.maga"
        params["adslot"] = adSlot
        if (!extra.isNullOrEmpty()) {
            params["extra"] = extra
        }
        // Click reports carry no result key.
        EventReporter.report(AppContext.get(), "ad_click_sdk", "splash", "splash", params)
    }

    fun trackEndDisplay(adSlot: String, type: Int, extra: String?) {
        if (isSplashDisabled()) return
        val params = HashMap<String, Any>()
        params["sdk_mode"] = 11
        params["appid"] = "com.garnenix.us.maga"
        params["adslot"] = adSlot

        // type：0=countdown, otherwise clickskip
        if (type == 0) {
            params["type"] = "countdown"
        } else {
            params["type"] = "clickskip"
        }
        if (!extra.isNullOrEmpty()) {
            params["extra"] = extra
        }
        EventReporter.report(AppContext.get(), "ad_enddisplay", "splash", "splash", params)
    }
}

// The hot splash reports through these forms: the slot as receiver, and the stock report on its own.
fun String.trackClick(extra: String?) = SplashAdAnalytics.trackClick(this, extra)
/**
 * The receiver string is the ad slot, so calling trackEndDisplay(0, null) on a slot reports a
 * countdown end for that slot.
 */
fun String.trackEndDisplay(type: Int, extra: String?) = SplashAdAnalytics.trackEndDisplay(this, type, extra)
fun String.trackImpression(refresh: Int, extra: String?) = SplashAdAnalytics.trackImpression(this, refresh, extra)
/**
 * Takes no slot and forwards unchanged to the object's stock report.
 */
fun trackStock(openType: Int, isInBackground: Boolean, extra: String?) = SplashAdAnalytics.trackStock(openType, isInBackground, extra)
