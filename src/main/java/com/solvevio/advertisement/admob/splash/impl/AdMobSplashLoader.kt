/*
 * Keeps a small cache of app-open ads with their load times and hands them out oldest first.
 * checkPool fills the cache up to POOL_FILL_SIZE with a background request. loadAd serves the
 * oldest unexpired cached ad or starts a new request, and reports cache hits and misses through
 * AdMobSplashDelegate when asked. Expiry is measured against AdMobSplashDelegate.validAdTime.
 */
package com.solvevio.advertisement.admob.splash.impl

import com.google.android.gms.ads.appopen.AppOpenAd
import unnamed.AdMobAdRequest
import unnamed.AppContext

internal class AdMobSplashLoader(private val adSlotId: String?, private val loadTimeout: Int) {

    companion object {
        private const val POOL_FILL_SIZE = 1
    }

    /**
     * Runs in parallel with adCacheTime: index i there holds the load time of ad i, so the two
     * lists are always added to and removed from together.
     */
    private val adCachePool = ArrayList<AppOpenAd>()

    private val adCacheTime = ArrayList<Long>()

    // Takes the oldest cached ad, skipping any that have expired.
    private fun pollValidAd(): AppOpenAd? {
        if (adCachePool.isEmpty()) {
            return null
        }
        val ad = adCachePool.removeAt(0)
        val adTime = adCacheTime.removeAt(0)
        // Example: with a validity of 60 000 ms, an ad loaded 70 000 ms ago is dropped and the
        // next one is checked; the method returns null once the pool runs out.
        if ((System.currentTimeMillis() - adTime) > AdMobSplashDelegate.validAdTime()) {
            return pollValidAd()
        }
        return ad
    }

    private fun tryLoad(callback: (AppOpenAd?, String?) -> Unit) {
        val context = AppContext.getApplication()
        AdMobAdRequest(adSlotId, loadTimeout).load(context) { ad, msg ->
            callback.invoke(ad, msg)
        }
    }

    fun checkPool() {
        // If the pool is already full, nothing is loaded; a failed load gives a null ad and leaves
        // the pool unchanged.
        if (adCachePool.size >= POOL_FILL_SIZE) return
        tryLoad { ad, msg ->
            ad?.let {
                adCachePool.add(it)
                adCacheTime.add(System.currentTimeMillis())
            }
        }
    }

    fun loadAd(cacheHit: Boolean, onResult: (AppOpenAd?, String?) -> Unit) {
        if (adCachePool.isEmpty()) {
            if (cacheHit) {
                AdMobSplashDelegate.onCacheHit(adSlotId, false, "cache pool is empty", "nocache")
            }
            tryLoad { ad, msg ->
                onResult.invoke(ad, msg)
            }
        } else {
            // The pool is not empty here, but null is still possible if every cached ad has
            // expired.
            val ad = pollValidAd()
            if (ad == null) {
                if (cacheHit) {
                    AdMobSplashDelegate.onCacheHit(adSlotId, false, "ad data is expired", "expired")
                }
                tryLoad { newAd, msg ->
                    onResult.invoke(newAd, msg)
                }
            } else {
                if (cacheHit) {
                    AdMobSplashDelegate.onCacheHit(adSlotId, true, null, null)
                }
                onResult.invoke(ad, null)
            }
        }
    }

    fun preFetchAd() {
        checkPool()
    }
}
