/*
 * Keeps native ads per slot id in three maps: a ready cache, an exposed pool of ads that have been
 * handed out, and a pending-destroy pool of ads that recorded an impression. Serving an ad moves
 * it from the cache to the exposed pool and starts a refill. Refills load one ad at a time through
 * AdNativeLoader until the cache reaches nativeAdLimit or two loads in a row return null. Callers
 * report impressions with onAdExposed and returns with onAdRecycle, and onReleaseExposed moves
 * every exposed ad back into the cache and destroys the impressed ones.
 */
package com.solvevio.advertisement.admob.pool.native_

import com.solvevio.advertisement.admob.pool.AdMobCacheManager
import unnamed.AdCacheKey
import unnamed.AdCacheLoadCallback
import unnamed.AdCacheResult
import unnamed.AdLogger

class AdNativeCachePool {

    /**
     * Counts loads started by startLoad whose result has not come back yet; while it is above zero
     * checkPool starts nothing, so only one fill runs at a time across all slots.
     */
    private var loadingCount = 0

    /**
     * Counts consecutive null load results, shared across all slots; a successful put resets it to
     * 0.
     */
    private var failCount = 0

    /**
     * 广告缓存池 Key - slotId
     */
    private val cachePool = HashMap<String, ArrayList<AdCacheResult>>()

    /**
     * 待销毁对象池 Key - slotId
     */
    private val pendingDestroyPool = HashMap<String, ArrayList<AdCacheResult>>()

    /**
     * 曝光缓存池
     */
    private val exposedPool = HashMap<String, ArrayList<AdCacheResult>>()

    /**
     * 缓存填充池
     */
    fun checkFillPool(params: AdCacheKey) {
        AdLogger.log("AdNativeCachePool checkFillPool")
        checkPool(params)
    }

    /**
     * 检测缓存池
     */
    private fun checkPool(params: AdCacheKey) {
        AdLogger.log("AdNativeCachePool checkPool")
        val list = cachePool[params.slotId]
        val poolSize = if (list.isNullOrEmpty()) 0 else list.size
        val limitSize = AdMobCacheManager.nativeAdLimit()
        AdLogger.log("AdNativeCachePool checkPool poolSize : $poolSize  limitSize : $limitSize  onLoader : $loadingCount")
        // Example: with a limit of 3, three cached ads or any load in flight make this return at
        // once; with 1 cached and nothing loading, one load starts and its callback calls
        // checkPool again, so loads chain until 3 are cached.
        if (poolSize >= limitSize || loadingCount > 0) {
            return
        }

        startLoad(params) {
            // A null here means the loader used up its retries or no context was available; two
            // such results in a row end the chain until checkPool is next called.
            failCount = if (putCachedAd(params.slotId, it)) 0 else failCount + 1
            // 连续失败不足两次时继续填充
            if (failCount < 2) {
                checkPool(params)
            }
        }
    }

    /**
     * 加载缓存
     */
    fun getCachedAd(params: AdCacheKey): AdCacheResult? {
        AdLogger.log("AdNativeCachePool getCachedAd")
        val list = cachePool[params.slotId]
        if (list.isNullOrEmpty()) {
            return null
        }
        // The oldest entry is served first, and the ad stays tracked in the exposed pool so it can
        // later be recycled, released or destroyed.
        val ad = list.removeAt(0)
        putExposedAd(params.slotId, ad)
        checkPool(params)
        return ad
    }

    /**
     * 广告加载
     */
    fun loadNativeAd(params: AdCacheKey, callback: AdCacheLoadCallback) {
        AdLogger.log("AdNativeCachePool loadNativeAd")
        // Expired ads are destroyed and dropped before serving here, while getCachedAd serves
        // without this age check.
        refreshList(params.slotId)
        val list = cachePool[params.slotId]
        if (list.isNullOrEmpty()) {
            AdLogger.log("AdNativeCachePool loadNativeAd list.isNullOrEmpty")
            // On a miss the caller waits for a fresh load made outside the cache; that ad is
            // registered as exposed, not cached.
            tryLoadAd(params, callback)
        } else {
            val ad = list.removeAt(0)
            putExposedAd(params.slotId, ad)
            checkPool(params)
            callback.onResult(ad)
        }
    }

    /**
     * 广告曝光
     */
    fun onAdExposed(params: AdCacheKey, adCacheDataId: Long) {
        AdLogger.log("AdNativeCachePool onAdExposed")
        val list = exposedPool[params.slotId]
        val iterator = list?.iterator()
        if (pendingDestroyPool[params.slotId] == null) {
            pendingDestroyPool[params.slotId] = ArrayList()
        }
        while (iterator?.hasNext() == true) {
            val item = iterator.next()
            // Every exposed entry with this id moves to pending-destroy, where onReleaseExposed
            // destroys it instead of returning it to the cache.
            if (item.id == adCacheDataId) {
                pendingDestroyPool[params.slotId]!!.add(item)
                iterator.remove()
            }
        }
    }

    /**
     * 将已曝光的广告放回缓存池
     */
    fun onAdRecycle(slotId: String, adCacheDataId: Long) {
        AdLogger.log("AdNativeCachePool onAdRecycle")
        val list = exposedPool[slotId]
        if (list.isNullOrEmpty()) return
        var theAd : AdCacheResult? = null
        for ((index, item) in list.withIndex()) {
            if (item.id == adCacheDataId) {
                // Breaking right after the removal keeps the loop from going on over the changed
                // list; the ad is appended, so it is served after the ads already cached.
                theAd = list.removeAt(index)
                break
            }
        }
        theAd?.also {
            if (cachePool[slotId] == null) {
                cachePool[slotId] = ArrayList()
            }
            cachePool[slotId]!!.add(it)
        }
    }

    /**
     * 曝光池放回缓存池，并销毁待销毁的广告
     */
    fun onReleaseExposed() {
        AdLogger.log("AdNativeCachePool onReleaseExposed")
        // Exposed ads are appended behind the cached ones, and their lists are emptied but kept in
        // the map.
        for ((slotId, value) in exposedPool) {
            if (cachePool[slotId] == null) {
                cachePool[slotId] = ArrayList()
            }
            cachePool[slotId]!!.addAll(value)
            value.clear()
        }
        for ((_, view) in pendingDestroyPool) {
            // Impressed ads are destroyed and never reused.
            for (item in view) {
                item.nativeAd.destroy()
            }
            view.clear()
        }
    }

    /**
     * 刷新列表，移除过期缓存
     */
    private fun refreshList(slotId: String) {
        AdLogger.log("AdNativeCachePool refreshList")
        val list = cachePool[slotId]
        if (list.isNullOrEmpty()) {
            return
        }
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // An ad expires once its age reaches nativeAdValidTime; with a 60000 ms validity, an
            // ad created at time t is removed from t+60000 on.
            if (System.currentTimeMillis() - item.createTime >= AdMobCacheManager.nativeAdValidTime()) {
                item.nativeAd.destroy()
                iterator.remove()
            }
        }
    }

    /**
     * 放入缓存
     */
    private fun putCachedAd(slotId: String, ad: AdCacheResult?): Boolean {
        if (ad == null) return false
        if (cachePool[slotId] == null) {
            cachePool[slotId] = ArrayList()
        }
        cachePool[slotId]!!.add(ad)
        return true
    }

    /**
     * 放入曝光池
     */
    private fun putExposedAd(slotId: String, ad: AdCacheResult?) {
        AdLogger.log("AdNativeCachePool cacheExposedPool")
        if (ad == null) return
        if (exposedPool[slotId] == null) {
            exposedPool[slotId] = ArrayList()
        }
        exposedPool[slotId]!!.add(ad)
    }

    /**
     * 构建请求
     */
    private fun startLoad(params: AdCacheKey, callback: (AdCacheResult?) -> Unit) {
        AdLogger.log("AdNativeCachePool startLoad")
        val context = AdMobCacheManager.context()

        if (context == null) {
            AdLogger.log("AdNativeCachePool startLoad  context == null")
            // This counts as a failed load and leaves loadingCount untouched.
            callback(null)
            return
        }
        val loader = AdNativeLoader(params)
        loader.loadAdData(context, object : AdCacheLoadCallback {
            override fun onResult(nativeAd: AdCacheResult?) {
                // The decrement comes before the callback so that the checkPool the callback may
                // run sees no load in flight.
                loadingCount--
                callback(nativeAd)
            }
        })
        loadingCount++
    }

    private fun tryLoadAd(params: AdCacheKey, callback: AdCacheLoadCallback) {
        AdLogger.log("AdNativeCachePool tryLoadAd")
        startLoad(params) {
            // The result goes to the caller first and then into the exposed pool; putExposedAd
            // skips a null result.
            callback.onResult(it)
            putExposedAd(params.slotId, it)
        }
    }

}
