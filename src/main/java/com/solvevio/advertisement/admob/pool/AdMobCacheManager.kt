/*
 * A singleton holds one cache configuration and routes ad-cache calls by adType: 0 goes to the
 * native pool and 1 goes to the banner pool, while any other value is ignored or yields null. init
 * must run before loading, because both load methods answer null at once while no config is set.
 * The remaining getters read the config for the pools and fall back to fixed defaults when it is
 * absent.
 */
package com.solvevio.advertisement.admob.pool

import android.content.Context
import com.solvevio.advertisement.admob.pool.banner.AdBannerCachePool
import com.solvevio.advertisement.admob.pool.native_.AdNativeCachePool
import unnamed.AdBannerCallback
import unnamed.AdCacheConfig
import unnamed.AdCacheKey
import unnamed.AdCacheLoadCallback
import unnamed.AdLogger

object AdMobCacheManager {

    /**
     * Stays null until init. While it is null, loads answer null and every getter below returns
     * its default.
     */
    private var cacheConfig: AdCacheConfig? = null

    private val nativeCachePool = AdNativeCachePool()
    private val bannerCachePool = AdBannerCachePool()

    fun init(config: AdCacheConfig) {
        AdLogger.log("AdMobCacheManager init  $config")
        cacheConfig = config
    }

    /**
     * Returns Any? because the two pools return different result types, so the caller must cast.
     * For example, adType 2 returns null without touching either pool.
     */
    fun getCachedAd(adType: Int, params: AdCacheKey): Any? {
        return when (adType) {
            0 -> {
                nativeCachePool.getCachedAd(params)
            }
            1 -> {
                bannerCachePool.getCachedAd(params)
            }
            else -> null
        }
    }

    fun loadNativeAd(params: AdCacheKey, callback: AdCacheLoadCallback) {
        AdLogger.log("AdMobCacheManager loadNativeAd : ${params.slotId}")
        // Both a missing config and an empty slotId end here with one null callback, so no pool
        // ever loads for a blank slot or before init.
        if (cacheConfig == null || params.slotId.isEmpty()) {
            callback.onResult(null)
            return
        }
        nativeCachePool.loadNativeAd(params, callback)
    }

    /**
     * params.slotId 广告位id
     * */
    fun loadBannerAd(params: AdCacheKey, callback: AdBannerCallback) {
        AdLogger.log("AdMobCacheManager loadBannerAd : ${params.slotId}")
        if (cacheConfig == null || params.slotId.isEmpty()) {
            callback.onResult(null)
            return
        }
        bannerCachePool.loadBannerAd(params, callback)
    }

    /**
     * 广告曝光回调
     */
    fun onAdExposed(params: AdCacheKey, timestamp: Long, adType: Int) {
        AdLogger.log("AdMobCacheManager onAdExposed -> adType : $adType  slotId : ${params.slotId}")
        when (adType) {
            0 -> {
                nativeCachePool.onAdExposed(params, timestamp)
            }
            1 -> {
                bannerCachePool.onAdExposed(params, timestamp)
            }
        }
    }

    /**
     * An unknown adType is silently ignored here, just as in onAdExposed and checkFillPool.
     */
    fun onAdRecycle(adType: Int, slotId: String, timestamp: Long) {
        when (adType) {
            0 -> {
                nativeCachePool.onAdRecycle(slotId, timestamp)
            }
            1 -> {
                bannerCachePool.onAdRecycle(slotId, timestamp)
            }
        }
    }

    fun checkFillPool(adType: Int, params: AdCacheKey) {
        when (adType) {
            0 -> {
                nativeCachePool.checkFillPool(params)
            }
            1 -> {
                bannerCachePool.checkFillPool(params)
            }
        }
    }

    /**
     * 销毁广告缓存
     */
    fun onReleaseExposed() {
        AdLogger.log("AdMobCacheManager onReleaseExposed")
        nativeCachePool.onReleaseExposed()
        bannerCachePool.onReleaseExposed()
    }

    /**
     * config 缓存广告限制数量 默认1
     */
    fun nativeAdLimit(): Int {
        // The banner pool also uses this as its per-slot cache size limit. The value comes from
        // the config's priority field.
        return cacheConfig?.priority ?: 1
    }

    /**
     * config 广告有效期 默认1小时
     */
    fun nativeAdValidTime(): Long {
        // The default is 3,600,000 ms. The banner pool compares an ad's age against this value.
        return cacheConfig?.timeMillis ?: 3600_000L
    }

    fun listener(params: AdCacheKey, eventType: Int, eventCode: Int, extra: String? = null) {
        // Events are dropped when either the config or its listener is null.
        this.cacheConfig?.listener?.onAdEvent(params, eventType, eventCode, extra)
    }

    fun context(): Context? {
        // A null here makes banner loads complete with null without starting the loader.
        return this.cacheConfig?.listener?.getContext()
    }

    fun retryCount(): Int {
        return this.cacheConfig?.count ?: 1
    }

    fun bannerAdWidth(index: Int): Int {
        // Returns 0 when either the config or its inner config is absent.
        return this.cacheConfig?.config?.resolve(index) ?: 0
    }
}
