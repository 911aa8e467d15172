package unnamed

/**
 * The shared parameters of the ad reports (AdEventTracker, FeedAdEventTracker): the ad platform,
 * the impression source (the shown ad's type), and what a feed ad slot carries.
 */
object AdParamsUtil {

    @JvmStatic
    fun putAdParams(params: HashMap<String, Any>, adPlatform: Int) {
        params["ad_platform"] = adPlatform
    }

    @JvmStatic
    fun addImpressionSrc(params: HashMap<String, Any>, impressionSrc: Int) {
        params["impression_src"] = impressionSrc
    }

    /**
     * Copies the given parameters in; null adds nothing.
     */
    @JvmStatic
    fun addExtras(params: HashMap<String, Any>, extras: Map<String, Any>?) {
        extras?.forEach { (key, value) -> params[key] = value }
    }

    /**
     * A feed slot's own parameters: the server's extra and the id of the ad it shows; null when it
     * has neither.
     */
    @JvmStatic
    fun buildParams(slot: AdSlotHolder): Map<String, Any>? {
        val params = HashMap<String, Any>()
        slot.extra?.takeIf { it.isNotEmpty() }?.let { params["extra"] = it }
        slot.entryId.takeIf { it != 0L }?.let { params["adid"] = it }
        return params.ifEmpty { null }
    }

    /**
     * An event of the AdMob cache pool (a load, a fill or a failure, by its code) for a slot.
     */
    @JvmStatic
    fun reportAdEvent(params: AdCacheKey, ad: Int, height: Int, msg: String?) {
        val map = hashMapOf<String, Any>("adslot" to params.slotId, "ad_pos" to params.requestId, "event" to ad, "height" to height)
        if (!msg.isNullOrEmpty()) map["extra"] = msg
        FeedAdEventTracker.trackEvent("ad_cache", map)
    }
}
