/*
 * Drives one ad slot from loading through exposure. Loading starts at construction. When the
 * entity has a slot id and a context is available, it loads an inline adaptive banner. Otherwise,
 * or when the banner fails, it takes a native ad from the cache by placement id. The outcome is
 * kept in loadState and handed to a single stored callback. An impression is reported at most
 * once, once the slot is active and one of the two slot-id setters has run.
 */
package unnamed

import android.app.ContextProvider
import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.garnenix.us.maga.util.CommonUIUtils
import com.solvevio.advertisement.admob.pool.AdMobCacheManager

class AdSlotController(val createTime: Long, private val position: Int, val adEntity: AdEntity) {
    /**
     * Set only through setActive, and exposure needs it true.
     */
    private var active = false
    /**
     * Makes the stock report go out only on the first setActive call.
     */
    private var requested = false
    /**
     * Latches after the first impression report, so tryReportExposure never reports twice.
     */
    private var exposed = false

    var adView: AdView? = null
        private set
    var adSlotId: String? = null
        private set
    var nativeAd: NativeAd? = null
        private set

    var slotWidth = 0
    var slotHeight = 0
    var layoutType = 0
    var isEnabled = false
    private var callback: AdLoadCallback? = null
    /**
     * Chosen by whichever slot-id setter ran last. With 0, the impression can carry aspect-ratio
     * data and the cache manager is told of the exposure; with 1, neither happens.
     */
    private var sourceType = 0//0广告源:1缓存
    /**
     * Comes from the cached result's createTime, and stays 0 when the ad came from a banner.
     */
    var exposeTime: Long = 0
        private set
    private var loadState = 0//-1加载失败、0未加载、1加载成功、100加载中

    /**
     * Loading begins before any listener exists, so an outcome that arrives early is kept only in
     * loadState until addLoadListener replays it.
     */
    init {
        load()
    }

    /**
     * The first call reports stock whatever the flag's value. Every call then retries the
     * impression report, which goes out once active is true.
     */
    fun setActive(active: Boolean) {
        this.active = active
        if (!requested) {
            AdEventTracker.reportAdStock(position, null)
            requested = true
        }
        tryReportExposure()
    }

    val isExposed: Boolean
        get() = exposed

    /**
     * 申请admob广告位
     */
    val entityAdSlotId: String?
        get() = adEntity.adSlotId

    fun setNativeSlotId(adSlotId: String) {
        sourceType = 1
        this.adSlotId = adSlotId
    }

    fun setBannerSlotId(adSlotId: String) {
        sourceType = 0
        this.adSlotId = adSlotId
    }

    val entityPlacementId: String?
        get() = adEntity.placementId

    fun getPosition(): Int {
        return position
    }

    /**
     * A finished outcome is replayed at once. While loading, the listener is stored and replaces
     * any earlier one, so only the last listener hears the result.
     */
    fun addLoadListener(listener: AdLoadCallback) {
        when (loadState) {
            0 -> {
                callback = listener
                load()
            }
            1 -> listener.onSuccess()
            -1 -> listener.onFailed()
            100 -> callback = listener
        }
    }

    fun load() {
        val adSlotId = entityAdSlotId
        val context = ContextProvider.get()
        // An empty slot id or a missing context skips the banner and goes straight to the cache.
        if (adSlotId.isNullOrEmpty() || context == null) {
            requestCachedAd()
        } else {
            loadBannerAd(adSlotId, context)
        }
    }

    private fun loadBannerAd(adSlotId: String, context: Context) {
        // 广告申请状态
        loadState = 100

        // 广告UI宽度
        val adWidth = CommonUIUtils.getShortSide() - CommonUIUtils.dp2px(93f)
        // The banner gets three quarters of the computed width, converted with px2dp. The SDK
        // picks the height for that width and the current orientation.
        val adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, CommonUIUtils.px2dp(adWidth * 3f / 4))
        val admAdView = AdView(context)
        admAdView.setAdSize(adSize)
        admAdView.setAdUnitId(adSlotId)
        // The listener holds this controller and the view, so a success comes back through
        // onAdViewLoaded and a failure through requestCachedAd.
        admAdView.adListener = AdLoadListener(adSlotId, this, admAdView)
        admAdView.loadAd(AdRequest.Builder().build())
    }

    private fun requestCachedAd() {
        val placementId = entityPlacementId
        // Without a placement id there is nothing to fall back on, so the slot fails at once.
        if (placementId.isNullOrEmpty()) {
            onLoadFailed()
            return
        }
        loadState = 100
        AdMobCacheManager.loadNativeAd(AdCacheKey(placementId, position, 1), object : AdCacheLoadCallback {
            override fun onResult(result: AdCacheResult?) {
                if (result?.nativeAd == null) {
                    onLoadFailed()
                } else {
                    // The cached ad's creation time is kept so that a later exposure notice can
                    // pass it to the cache manager.
                    exposeTime = result.createTime
                    onNativeAdLoaded(result.nativeAd!!)
                }
            }
        })
    }

    private fun onNativeAdLoaded(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
        callback?.onSuccess()
        loadState = 1
        tryReportExposure()
    }

    private fun onAdViewLoaded(adView: AdView?) {
        // When the ad mode reads 1, the loaded banner is destroyed and dropped, yet the load still
        // counts as a success.
        val discard = AbTestManager.adConfigReader.getAdMode() == 1
        if (discard) adView?.destroy()
        this.adView = if (discard) null else adView
        callback?.onSuccess()
        loadState = 1
        tryReportExposure()
    }

    private fun onLoadFailed() {
        callback?.onFailed()
        loadState = -1
    }

    private fun tryReportExposure() {
        // Only these three conditions gate the report. The load state plays no part in it.
        if (exposed || !active || adSlotId.isNullOrEmpty()) {
            return
        }

        //上报特定参数
        var extra: String? = null
        // The aspect ratio is added only for source type 0 with a native ad present. What gets
        // sent is the map's text, e.g. "{aspectRatio=1.5}".
        if (sourceType == 0 && nativeAd != null) {
            val map: MutableMap<String, Float?> = HashMap()
            map["aspectRatio"] = nativeAd!!.mediaContent?.aspectRatio
            extra = map.toString()
        }
        AdEventTracker.reportAdImpression(adSlotId!!, position, sourceType, extra)
        exposed = true
        // The exposure key pairs the exposure slot id with the position and 1, and passes
        // exposeTime along.
        if (sourceType == 0) {
            val cacheKey = AdCacheKey(adSlotId!!, position, 1)
            AdMobCacheManager.onAdExposed(cacheKey, exposeTime, 0)
        }
    }

    /**
     * Reports each SDK event for this banner. Request results are tagged 1, while impressions and
     * clicks use the controller's current sourceType.
     */
    private class AdLoadListener(private val adSlotId: String, private val controller: AdSlotController, private val view: AdView) : AdListener() {
        override fun onAdLoaded() {
            super.onAdLoaded()
            AdEventTracker.reportRequest(adSlotId, controller.getPosition(), 1, true, null)
            controller.onAdViewLoaded(view)
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)

            AdEventTracker.reportRequest(adSlotId, controller.getPosition(), 1, false, error.toString())
            // A failed banner falls back to the cache, so the slot fails only when that fallback
            // also fails.
            controller.requestCachedAd()
        }

        override fun onAdImpression() {
            super.onAdImpression()
            AdEventTracker.reportAdImpressionSdk(adSlotId, controller.getPosition(), controller.sourceType, null)
        }

        override fun onAdClicked() {
            super.onAdClicked()
            AdEventTracker.reportAdClick(adSlotId, controller.getPosition(), controller.sourceType, null)
        }
    }

}
