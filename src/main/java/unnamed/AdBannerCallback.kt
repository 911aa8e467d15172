package unnamed

/**
 * Answer of a banner ad load: the banner, or null when none could be had.
 */
interface AdBannerCallback {
    fun onResult(result: AdBannerResult?)
}
