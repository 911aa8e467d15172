package unnamed

/** Hears how the splash ad's requests and cache lookups went. */
interface AdResultListener {
    fun onRequest(slotId: String, result: Boolean, source: String?, code: Long)

    fun onCacheHit(slotId: String, result: Boolean, channel: String?, unit: String?)

    /** The name AdMobSplashDelegate reports a request under. */
    fun onRequestResult(slotId: String, result: Boolean, source: String?, code: Long) =
        onRequest(slotId, result, source, code)
}
