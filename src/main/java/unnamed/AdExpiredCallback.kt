package unnamed

/**
 * Told each time AdShopManager.obtainAd drops an expired ad from its cache.
 */
interface AdExpiredCallback {
    fun onExpired()
}
