/*
 * Builds flat parameter maps for ad impression, click, request and stock events and hands each one
 * to postEvent, which forwards it to EventReporter with the app context and the fixed "ad_detail"
 * and "postdetail" labels. Every builder stamps sdk_mode 11, the app id and a normalized ad_pos.
 * All but reportAdStock also record the slot id and run the map through AdParamsUtil.putAdParams
 * with the platform code before posting. The impression, SDK impression and click reporters differ
 * only in the event name they post.
 */
package unnamed

object AdEventTracker {

    @JvmStatic
    fun reportAdImpression(slotId: String, slotPos: Int, adPlatform: Int, extra: String?) {
        val params = HashMap<String, Any>()
        params["sdk_mode"] = 11
        params["appid"] = "com.example.app"
        params["adslot"] = slotId
        // Only positions 1 and 2 are kept; anything else, e.g. 0 or 3, is recorded as 1.
        params["ad_pos"] = if (slotPos in 1..2) slotPos else 1
        // A null or empty extra leaves the key out of the map instead of storing a blank value.
        if (!extra.isNullOrEmpty()) {
            params["extra"] = extra
        }
        AdParamsUtil.putAdParams(params, adPlatform)
        postEvent("ad_impression", params)
    }

    @JvmStatic
    fun reportAdImpressionSdk(slotId: String, slotPos: Int, adPlatform: Int, extra: String?) {
        val params = HashMap<String, Any>()
        params["sdk_mode"] = 11
        params["appid"] = "com.example.app"
        params["adslot"] = slotId
        params["ad_pos"] = if (slotPos in 1..2) slotPos else 1
        if (!extra.isNullOrEmpty()) {
            params["extra"] = extra
        }
        AdParamsUtil.putAdParams(params, adPlatform)
        postEvent("ad_impression_sdk", params)
    }

    @JvmStatic
    fun reportAdClick(slotId: String, slotPos: Int, adPlatform: Int, extra: String?) {
        val params = HashMap<String, Any>()
        params["sdk_mode"] = 11
        params["appid"] = "com.example.app"
        params["adslot"] = slotId
        params["ad_pos"] = if (slotPos in 1..2) slotPos else 1
        if (!extra.isNullOrEmpty()) {
            params["extra"] = extra
        }
        AdParamsUtil.putAdParams(params, adPlatform)
        postEvent("ad_click", params)
    }

    @JvmStatic
    fun reportRequest(slotId: String, slotPos: Int, adPlatform: Int, success: Boolean, msg: String?) {
        val params = HashMap<String, Any>()
        params["sdk_mode"] = 11
        params["appid"] = "com.example.app"
        params["adslot"] = slotId
        // The outcome goes under "result", while the message below reuses the "extra" key of the
        // other events.
        params["result"] = success
        params["ad_pos"] = if (slotPos in 1..2) slotPos else 1
        if (!msg.isNullOrEmpty()) {
            params["extra"] = msg
        }
        AdParamsUtil.putAdParams(params, adPlatform)

        postEvent("request_sdk", params)
    }

    @JvmStatic
    fun reportAdStock(slotPos: Int, msg: String?) {
        val params = HashMap<String, Any>()
        params["sdk_mode"] = 11
        params["appid"] = "com.example.app"
        params["ad_pos"] = if (slotPos in 1..2) slotPos else 1
        if (!msg.isNullOrEmpty()) {
            params["extra"] = msg
        }

        // Unlike the other events, no slot id or platform params are added here.
        postEvent("ad_stock", params)
    }

    @JvmStatic
    fun postEvent(action: String, map: HashMap<String, Any>) {
        EventReporter.report(AppContext.get(), action, "ad_detail", "postdetail", map)
    }
}
