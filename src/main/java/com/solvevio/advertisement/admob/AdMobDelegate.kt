package com.solvevio.advertisement.admob

import com.garnenix.us.maga.api.ads.AdsConfigManager
import com.solvevio.advertisement.admob.pool.AdMobCacheManager
import unnamed.AdCacheKey

/**
 * The feed's view of the AdMob native-ad pools: fills them once AdMob is up, and passes exposures
 * and list refreshes on to AdMobCacheManager.
 */
object AdMobDelegate {

    /** Fills the native pool of every AdMob slot of the ad config. */
    fun fetchAllAds() {
        AdsConfigManager.instance.adMobSlots.forEach {
            AdMobCacheManager.checkFillPool(0, AdCacheKey(it, 0, 0))
        }
    }

    /** A feed card showed the native ad (its id) of the slot cacheKey. */
    fun onAdExposed(timestamp: Long, cacheKey: String?) {
        if (cacheKey.isNullOrEmpty()) return
        AdMobCacheManager.onAdExposed(AdCacheKey(cacheKey, 0, 0), timestamp, 0)
    }

    fun onRestLastCacheAdList() {
        AdMobCacheManager.onReleaseExposed()
    }
}
