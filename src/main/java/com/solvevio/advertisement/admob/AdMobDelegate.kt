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

    fun onAdExposed(timestamp: Long, cacheKey: AdCacheKey) {
        AdMobCacheManager.onAdExposed(cacheKey, timestamp, 0)
    }

    fun onRestLastCacheAdList() {
        AdMobCacheManager.onReleaseExposed()
    }
}
