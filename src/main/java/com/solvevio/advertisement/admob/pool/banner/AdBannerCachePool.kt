/*
 * Keeps three per-slot lists of banners. cachePool holds ready banners, exposedMap holds banners
 * handed to callers, and destroyMap holds banners reported as exposed. checkPool refills cachePool
 * up to the configured limit. Handing out an ad moves the head of the cache into exposedMap and
 * triggers a refill. Banners are matched by startLoadTime, so onAdRecycle can return one to the
 * cache, onAdExposed can mark one for destruction, and onReleaseExposed can restore or destroy
 * them in bulk.
 */
package com.solvevio.advertisement.admob.pool.banner

import com.solvevio.advertisement.admob.pool.AdMobCacheManager
import unnamed.AdBannerCallback
import unnamed.AdBannerLoader
import unnamed.AdBannerResult
import unnamed.AdCacheKey
import unnamed.AdLogger

class AdBannerCachePool {
    /**
     * Banners given to callers, held until onAdExposed or onAdRecycle moves them.
     */
    private val exposedMap = HashMap<String, ArrayList<AdBannerResult>>()
    /**
     * Views in these lists are destroyed and the lists cleared only by onReleaseExposed.
     */
    private val destroyMap = HashMap<String, ArrayList<AdBannerResult>>()
    /**
     * Lists stay oldest-first, because readers take index 0 and new banners are appended.
     */
    private val cachePool = HashMap<String, ArrayList<AdBannerResult>>()

    // consecutive failed fills; refilling stops after two
    private var failCount = 0

    // loads currently in flight
    private var loadingCount = 0

    /**
     * A null result is dropped, so a failed load never enters exposedMap.
     */
    private fun addExposed(slotId: String, result: AdBannerResult?) {
        result ?: return
        if (exposedMap[slotId] == null) {
            exposedMap[slotId] = arrayListOf()
        }
        exposedMap[slotId]!!.add(result)
    }

    /**
     * Returning false for null lets checkPool count the attempt as a failed fill.
     */
    private fun addCached(slotId: String, result: AdBannerResult?): Boolean {
        result ?: return false
        if (cachePool[slotId] == null) {
            cachePool[slotId] = arrayListOf()
        }
        cachePool[slotId]!!.add(result)
        return true
    }

    fun checkFillPool(params: AdCacheKey) {
        AdLogger.log("AdBannerCachePool checkFillPool")
        checkPool(params)
    }

    /**
     * 检测缓存池大小
     * params.slotId 广告位id
     */
    private fun checkPool(params: AdCacheKey) {
        AdLogger.log("AdBannerCachePool checkPool")
        val poolSize = cachePool[params.slotId]?.size ?: 0
        val limitSize = AdMobCacheManager.nativeAdLimit()
        AdLogger.log("AdBannerCachePool checkPool  -> poolSize : $poolSize  limitSize : $limitSize  onLoaderCount : $loadingCount")
        // loadingCount is shared by all slots, so at most one refill chain runs at a time, one
        // banner per round trip. Example: with limit 1 and an empty pool, one load starts; once it
        // lands poolSize is 1 and the chain stops.
        if (poolSize < limitSize && loadingCount <= 0) {
            startLoad(params) { adData ->
                failCount = if (addCached(params.slotId, adData)) {
                    0
                } else {
                    failCount.inc()
                }
                // failCount is one counter for all slots and is reset only by a success. After two
                // nulls the chain ends. A later checkPool still starts a load, since the gate
                // ignores failCount, but one more null (count 3) ends that chain again.
                if (failCount < 2) {
                    checkPool(params)
                }
            }
        }
    }

    /**
     * 请求广告，成功后从缓存池中取一条广告给业务方
     * 如果缓存池中没有说明缓存广告数量不足或者缓存广告已过期，可以在内部继续填充缓存
     */
    fun loadBannerAd(params: AdCacheKey, callback: AdBannerCallback) {
        AdLogger.log("AdNativeCachePool loadBannerAd")
        // Expired banners are purged first, so a stale one is not handed out.
        refreshList(params.slotId)

        val curList = cachePool[params.slotId]
        if (!curList.isNullOrEmpty()) {
            val current = curList.removeAt(0)
            addExposed(params.slotId, current)
            // The replacement load starts before the caller receives the current banner.
            checkPool(params)
            callback.onResult(current)
            return
        }
        AdLogger.log("AdNativeCachePool loadBannerAd list.isNullOrEmpty()")
        // With nothing cached, the caller gets a direct load, which is tracked as exposed rather
        // than cached.
        tryLoadAd(params, callback)
    }

    /**
     * Does not purge by age and never loads directly. An empty slot returns null, and no refill is
     * triggered in that case.
     */
    fun getCachedAd(params: AdCacheKey): AdBannerResult? {
        AdLogger.log("AdBannerCachePool getCachedAd")

        val curList = cachePool[params.slotId]
        if (!curList.isNullOrEmpty()) {
            val current = curList.removeAt(0)
            addExposed(params.slotId, current)
            checkPool(params)
            return current
        }
        return null
    }

    /**
     * 广告回收 -> 将曝光广告换成缓存广告
     */
    fun onAdRecycle(slotId: String, timestamp: Long) {
        AdLogger.log("AdBannerCachePool onAdRecycle")
        val expList = exposedMap[slotId]
        if (expList.isNullOrEmpty()) {
            return
        }
        var match: AdBannerResult? = null
        // Only the first banner with a matching timestamp moves. The break stops the index loop
        // right after the removal.
        for (index in 0 until expList.size) {
            val adData = expList[index]
            if (adData.startLoadTime == timestamp) {
                match = expList.removeAt(index)
                break
            }
        }
        // The recycled banner keeps its loadTime, so refreshList still ages it from its original
        // load. It is appended behind the waiting ones.
        if (match != null) {
            if (cachePool[slotId] == null) {
                cachePool[slotId] = arrayListOf()
            }
            cachePool[slotId]!!.add(match)
        }
    }

    /**
     * 广告曝光
     */
    fun onAdExposed(params: AdCacheKey, timestamp: Long) {
        AdLogger.log("AdBannerCachePool onAdExposed")
        // The iterator allows removal while walking, so every entry with this timestamp moves. The
        // destroy list is created even when nothing matches.
        val expList = exposedMap[params.slotId]?.iterator()
        if (destroyMap[params.slotId] == null) {
            destroyMap[params.slotId] = arrayListOf()
        }
        while (expList?.hasNext() == true) {
            val cacheData = expList.next()
            if (cacheData.startLoadTime == timestamp) {
                destroyMap[params.slotId]!!.add(cacheData)
                expList.remove()
            }
        }
    }

    /**
     * 销毁广告缓存
     */
    fun onReleaseExposed() {
        AdLogger.log("AdBannerCachePool onReleaseExposed")
        // Exposed banners not yet reported return to the cache. Their lists are emptied, but the
        // map keys remain.
        exposedMap.forEach { (key, list) ->
            if (cachePool[key] == null) {
                cachePool[key] = arrayListOf()
            }
            cachePool[key]!!.addAll(list)
            list.clear()
        }
        // Only banners passed through onAdExposed have their views destroyed.
        destroyMap.forEach { (_, list) ->
            list.iterator().let {
                while (it.hasNext()) {
                    val cur = it.next()
                    cur.adView.destroy()
                }
            }
            list.clear()
        }

    }

    /**
     * 刷新缓存列表状态
     */
    private fun refreshList(slotId: String) {
        AdLogger.log("AdBannerCachePool refreshList")

        val curList = cachePool[slotId]
        if (curList.isNullOrEmpty()) {
            return
        }
        curList.iterator().let { iterator ->
            while (iterator.hasNext()) {
                val adData = iterator.next()
                // Age counts from loadTime. With the default 1 hour, an ad aged 3,600,000 ms or
                // more is removed.
                val time = System.currentTimeMillis() - adData.loadTime
                if (time >= AdMobCacheManager.nativeAdValidTime()) {
                    // An expired banner's view is destroyed, not just dropped from the list.
                    adData.adView.destroy()
                    iterator.remove()
                }
            }
        }
    }

    private fun startLoad(params: AdCacheKey, callback: (AdBannerResult?) -> Unit) {
        AdLogger.log("AdBannerCachePool startLoad")
        // Without a context, the callback runs at once with null and loadingCount is unchanged.
        // Otherwise the count rises as the load starts and falls in its callback.
        AdMobCacheManager.context()?.let { ct ->
            AdBannerLoader(params).loadAdView(ct, object : AdBannerCallback {
                override fun onResult(result: AdBannerResult?) {
                    loadingCount--
                    callback(result)
                }
            })
            loadingCount++
        } ?: callback(null)
    }

    /**
     * 缓存池中没有缓存广告，返给业务方保证加载速度
     * 并将新广告缓存到界面中
     */
    private fun tryLoadAd(params: AdCacheKey, callback: AdBannerCallback) {
        AdLogger.log("AdBannerCachePool tryLoadAd")
        // The caller receives the result before it is recorded as exposed. A null result is passed
        // on but not recorded.
        startLoad(params) {
            callback.onResult(it)
            addExposed(params.slotId, it)
        }
    }
}
