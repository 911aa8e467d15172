/*
 * Builds parameter maps for feed advertisement events and sends each one through EventReporter
 * with the category "ad" and the label "feed". Every report starts from the same base keys,
 * sdk_mode 11 and the fixed appid. It then adds slot, position, result or extra fields as the
 * event needs. AdParamsUtil adds the impression source and ad extras where they are passed in.
 */
package unnamed

import java.util.HashMap

object FeedAdEventTracker {
    private const val APPID = "com.garnenix.us.maga"

    @JvmStatic
    fun trackEvent(action: String, map: HashMap<String, Any>) {
        // Uses the application context from AppContext, so callers do not pass a context.
        EventReporter.report(AppContext.get(), action, "ad", "feed", map)
    }

    @JvmStatic
    fun reportAdImpression(slotId: String, adPos: Int, impressionSrc: Int, adPkg: Map<String, Any>?) {
        val map = hashMapOf<String, Any>()
        map["sdk_mode"] = 11
        map["appid"] = APPID
        map["adslot"] = slotId
        // Positions outside 1..2 are recorded as 1: adPos 0 or 5 reports 1, while 2 stays 2.
        map["ad_pos"] = if (adPos in 1..2) adPos else 1
        AdParamsUtil.addExtras(map, adPkg)
        AdParamsUtil.addImpressionSrc(map, impressionSrc)
        trackEvent("ad_impression", map)
    }

    @JvmStatic
    fun reportAdImpressionSdk(slotId: String, adPos: Int, impressionSrc: Int, adPdk: Map<String, Any>?) {
        val extras = hashMapOf<String, Any>()
        extras["sdk_mode"] = 11
        extras["appid"] = APPID
        extras["adslot"] = slotId
        extras["ad_pos"] = if (adPos in 1..2) adPos else 1
        AdParamsUtil.addExtras(extras, adPdk)
        AdParamsUtil.addImpressionSrc(extras, impressionSrc)
        trackEvent("ad_impression_sdk", extras)
    }

    @JvmStatic
    fun reportAdClick(slotId: String, adPos: Int, impressionSrc: Int, extra: String?) {
        val extras = hashMapOf<String, Any>()
        extras["sdk_mode"] = 11
        extras["appid"] = APPID
        extras["adslot"] = slotId
        extras["ad_pos"] = if (adPos in 1..2) adPos else 1
        // A null or empty extra is left out of the map rather than sent blank.
        if (!extra.isNullOrEmpty()) extras["extra"] = extra
        AdParamsUtil.addImpressionSrc(extras, impressionSrc)

        trackEvent("ad_click", extras)
    }

    // 请求广告结果，是否返回广告内容
    @JvmStatic
    fun reportRequestSdk(slotId: String, adPos: Int, impressionSrc: Int, result: Boolean, extra: String?) {
        val extras = hashMapOf<String, Any>()
        extras["sdk_mode"] = 11
        extras["appid"] = APPID
        extras["adslot"] = slotId
        extras["result"] = result
        extras["ad_pos"] = if (adPos in 1..2) adPos else 1

        if (!extra.isNullOrEmpty()) extras["extra"] = extra
        AdParamsUtil.addImpressionSrc(extras, impressionSrc)
        trackEvent("request_sdk", extras)
    }

    @JvmStatic
    fun reportAdStock(adPos: Int, extra: String?) {
        val extras = hashMapOf<String, Any>()
        extras["sdk_mode"] = 11
        extras["appid"] = APPID
        extras["ad_pos"] = if (adPos in 1..2) adPos else 1

        if (!extra.isNullOrEmpty()) extras["extra"] = extra

        trackEvent("ad_stock", extras)
    }
}
