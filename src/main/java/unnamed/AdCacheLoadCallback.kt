package unnamed

/**
 * Answer of a native ad load: the ad, or null when none could be had.
 */
interface AdCacheLoadCallback {
    fun onResult(nativeAd: AdCacheResult?)
}
