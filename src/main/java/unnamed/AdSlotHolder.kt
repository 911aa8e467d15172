/*
 * Holds one feed ad position read from JSON and drives loading of its ads through
 * AdMobCacheManager. loadAdSlots starts a native or banner load per slot, and the callbacks store
 * results in nativeEntry or bannerEntry. Whichever kind is not the chosen currentAd is handed back
 * through recycleCurrentAd. Each load remembers its slot id so createRequest can rebuild a cache
 * key for that kind later. All keys from one holder share a request id taken once from a
 * process-wide counter.
 */
package unnamed

import com.garnenix.us.maga.api.entity.AdSlot
import com.garnenix.us.maga.api.entity.AdSlotV2
import com.garnenix.us.maga.api.entity.FileterWord
import com.google.gson.annotations.SerializedName
import com.solvevio.advertisement.admob.pool.AdMobCacheManager

class AdSlotHolder(
    @SerializedName("list") val adSlots: List<AdSlot>?,
    @SerializedName("list_v2") private var adSlotsV2: List<AdSlotV2>?,
    @SerializedName("filter_words") val filterWords: List<FileterWord>?,
    @SerializedName("extra") val extra: String?,
    @SerializedName("c_type") private var cType: Int?,
    @NotSerialized private var mode: Int = 0, numCos: Int = 0, numFTo: Int = 0, numFRed: Int = 0,
    @NotSerialized var nativeIndex: Int = 0,
    @NotSerialized var bannerIndex: Int = 0,
    @NotSerialized var retryCount: Int = 0
) : FeedItem {

    /**
     * Shared by every holder; getOrAssignId reads it and advances it once per holder.
     */
    companion object {
        // 下一个分配的请求 id
        @Volatile
        private var adMode = 1
    }

    @NotSerialized
    private var numCMin: String? = null

    @NotSerialized
    private var numCNat: String? = null

    @NotSerialized
    var nativeEntry: AdCacheResult? = null

    @NotSerialized
    var bannerEntry: AdBannerResult? = null

    @NotSerialized
    var isPrefetched = false

    @NotSerialized
    var isRendered = false

    /**
     * Assigning a value at once recycles the loaded ad of the other kind; assigning null recycles
     * nothing.
     */
    @NotSerialized
    var currentAd: Any? = null
        set(value) {
            field = value
            recycleCurrentAd()
        }

    @NotSerialized
    var numCAvg = 0
        private set

    @NotSerialized
    var numCCnt = 0
        private set

    @NotSerialized
    var displayCount = 0

    @NotSerialized
    var numCMax = 0

    var numFno: Any? = null
        private set

    var numFMin: Long = 0
        private set

    var tag: String? = null
        private set

    var numTrue = false

    var numTopc: Int? = -1
        private set

    /**
     * Fixed FeedItem bounds: start is always 1 and end is always 0.
     */
    override val start: Int
        get() = 1
    override val end: Int
        get() = 0

    fun updateAdSlotsV2(list: List<AdSlotV2>?) {
        adSlotsV2 = list
    }

    /**
     * 实体id
     */
    val entryId: Long
        get() = when (val ad = currentAd) {
            is AdCacheResult -> ad.id
            is AdBannerResult -> ad.startLoadTime
            else -> 0L
        }

    /**
     * 实体key
     */
    val entryKey: String?
        get() = when (val ad = currentAd) {
            is AdCacheResult -> ad.slotId
            is AdBannerResult -> ad.adUnitId
            else -> null
        }

    /**
     * 类型 native banner
     */
    val entryType: Int
        get() = when (currentAd) {
            is AdCacheResult -> 0
            is AdBannerResult -> 1
            else -> 0
        }

    /**
     * 加载所有广告位
     */
    fun loadAdSlots() {
        // AdSlotV2 列表不为空时，取 v2 列表内的广告位为
        if (adSlotsV2 != null) {
            // adMode 0 loads a native ad and 1 loads a banner; any other value skips the slot.
            adSlotsV2?.forEach {
                when (it.adMode) {
                    0 -> loadNative(it.adSlot)
                    1 -> loadBanner(it.adSlot)
                }
            }
        } else {
            // 否则取当前 v1 列表内的广告为
            adSlots?.forEach {
                loadNative(it.adSlot)
            }
        }
    }

    fun loadNative(adSlotId: String?) {
        // A null or empty slot id starts no load and leaves numCMin unchanged.
        adSlotId ?: return
        if (adSlotId.isNotEmpty()) {

            val cacheKey = AdCacheKey(adSlotId, getOrAssignId(), 0)
            AdMobCacheManager.loadNativeAd(cacheKey, object : AdCacheLoadCallback {
                override fun onResult(nativeAd: AdCacheResult?) {
                    // Recycling here handles a native result that arrives after a banner was
                    // already chosen as currentAd.
                    nativeEntry = nativeAd
                    recycleCurrentAd()
                }
            })
            // Only the last native slot is kept; for native slots a then c, numCMin ends as c.
            numCMin = adSlotId
        }
    }

    fun loadBanner(adSlotId: String?) {
        adSlotId ?: return
        if (adSlotId.isNotEmpty()) {
            val cacheKey = AdCacheKey(adSlotId, getOrAssignId(), 0)
            AdMobCacheManager.loadBannerAd(cacheKey, object : AdBannerCallback{
                override fun onResult(result: AdBannerResult?) {
                    // When the bucket is 1, the loaded banner is dropped and bannerEntry is left null.
                    bannerEntry = if(AbTestManager.adConfigReader.bucket() == 1 ) null else result
                    recycleCurrentAd()
                }
            })
            numCNat = adSlotId
        }

    }

    /**
     * 当前展示的一种广告确定后，回收另一种已加载的广告
     */
    fun recycleCurrentAd() {
        if (currentAd == null) return

        // A currentAd of any other type also gives entryType 0, so in that case the banner is
        // released.
        when (entryType) {
            0 -> {
                val banner = bannerEntry ?: return
                AdMobCacheManager.onAdRecycle(1, banner.adUnitId, banner.startLoadTime)
            }

            1 -> {
                val native = nativeEntry ?: return
                AdMobCacheManager.onAdRecycle(0, native.slotId, native.id)
            }
        }
    }

    /**
     * The first call copies the counter into mode and bumps it, so the first holder gets 1 and the
     * next gets 2. Later calls return the stored id, and a nonzero mode given to the constructor
     * is kept.
     */
    fun getOrAssignId(): Int {
        if (mode == 0) {
            mode = adMode
            adMode++
        }
        return mode
    }

    /**
     * Returns null unless a load of that kind ran with a non-empty id. Type 0 uses the native slot
     * and 1 the banner slot; any other type gives null.
     */
    fun createRequest(type: Int): AdCacheKey? {
        var key: AdCacheKey? = null
        when (type) {
            0 -> if (!numCMin.isNullOrEmpty()) {
                key = AdCacheKey(numCMin!!, getOrAssignId(), 0)
            }

            1 -> if (!numCNat.isNullOrEmpty()) {
                key = AdCacheKey(numCNat!!, getOrAssignId(), 0)
            }
        }
        return key
    }

}
