/*
 * Requests one native ad per call from AppLovin MAX for a slot id, then turns the result into an
 * AdBasicInfo and a JSON array with "public" and "private" parts, both handed to
 * dispatchLoadedAds. Three companion maps are shared by every instance: loaders keyed by slot,
 * loadingLoaders marking loaders with a request in flight, and adStatusIds linking each MaxAd hash
 * to its MaxAdData hash. Click and revenue callbacks use adStatusIds to find the listener in
 * AdStatusListenerPool. The listeners are set before loadAd runs, and the in-flight mark is
 * cleared on success, on failure, or when loadAd throws.
 */
package unnamed

import android.text.TextUtils
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.solvevio.advertisement.AdLoadException
import com.solvevio.advertisement.adbasic.bean.ADImage
import com.solvevio.advertisement.adbasic.bean.AdBasicInfo
import com.solvevio.advertisement.adbasic.clicklistener.AdStatusListenerPool
import com.solvevio.json.JsonUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class AppLovinNativeAdTask : BaseAdTask() {

    override val sdkType: Int
        get() = 12

    /**
     * Returns true only when loadAd started without throwing; the ad itself arrives later through
     * the listener. max_num is not read, so each call requests a single ad. It returns false at
     * once if the SDK helper is not initialized.
     */
    override fun fetchNativeAd(adsloat: String, max_num: Int): Boolean {
        if (!AdSdkHelper.isInitialized()) {
            AppLogger.log(TAG, "onRealFetch not init")
            return false
        }
        // Keeps one loader per ad slot id in the shared companion map, so later fetches for the
        // same slot reuse it while it is not still loading; otherwise a separate loader is used.
        var maxNativeAdLoader = loaders[adsloat]
        // Trace: if slot "A" maps to loader L and L is not in loadingLoaders, putIfAbsent returns
        // null and atomically marks L loading, so L is reused. If L is in flight, putIfAbsent
        // returns true and a fresh loader is built; the putIfAbsent on loaders keeps L as the
        // stored entry.
        if (maxNativeAdLoader == null || loadingLoaders.putIfAbsent(maxNativeAdLoader, true) != null) {
            maxNativeAdLoader = MaxNativeAdLoader(adsloat, AppContext.getContext())
            loaders.putIfAbsent(adsloat, maxNativeAdLoader)
            // Marks the new loader as in flight, so a concurrent fetch for the same slot will not
            // pick it up.
            loadingLoaders[maxNativeAdLoader] = true
        }
        // Immutable copy captured by the callbacks, so each one clears exactly the loader this
        // call marked.
        val loader: MaxNativeAdLoader = maxNativeAdLoader

        val nativeAdView = AdSdkHelper.createNativeAdView()
        // The ad is still null here and is filled in on load; the hash of this object is the key
        // that click and revenue events resolve to.
        val maxAdData = MaxAdData(nativeAdView, null)

        AppLogger.log("$TAG-h", "start load a ad, maxAdData.hashCode:" + maxAdData.hashCode())

        maxNativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, maxAd: MaxAd?) {
                // Clearing the mark first lets the next fetch for this slot reuse the loader.
                loadingLoaders.remove(loader)
                AppLogger.log(TAG, "load a ad success")
                if (maxAd != null) {
                    val maxAdData = maxAdData
                    val context = this@AppLovinNativeAdTask
                    val adslot = adsloat
                    val resultAdsList = mutableListOf<AdBasicInfo<*>?>()
                    val imageInfos = HashMap<String, AdBasicInfo<*>?>()
                    maxAdData.ad = maxAd
                    // Click and revenue callbacks receive only the MaxAd, so this entry is how
                    // they reach the MaxAdData hash used for the AdStatusListenerPool lookup.
                    adStatusIds[maxAd.hashCode()] = maxAdData.hashCode()
                    val info = context.createBasicInfo(maxAdData)
                    info?.adslot = adslot
                    // Only the first image is checked, and only when its url is non-empty, so
                    // imageInfos holds at most one entry.
                    if (info.images != null && info.images!!.size > 0 && info.images!![0] != null
                        && !TextUtils.isEmpty((info.images!![0] as ADImage).url)) {
                        val url = (info.images!![0] as ADImage).url
                        imageInfos[url] = info
                    }
                    resultAdsList.add(info)
                    // The list holds exactly one info here, so the JSON array gets one object.
                    val arr = context.buildAdJson(maxAd, resultAdsList)
                    context.dispatchLoadedAds(resultAdsList, arr, imageInfos)
                }
                if (maxAd == null) {
                    AppLogger.log(TAG, "load a ad success but ad is null")
                    this@AppLovinNativeAdTask.reportLoadError(AdLoadException(-3321, "AdAPPLovin error:get ad is null"))
                }
            }

            override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
                loadingLoaders.remove(loader)
                // A load failure is reported through the same error path as a null ad.
                this@AppLovinNativeAdTask.reportLoadError(AdLoadException(-3321, "AdAPPLovin error:$maxError"))
                AppLogger.log("$TAG err", "${maxError.message}  ${maxError.waterfall}")
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                AppLogger.log("$TAG-h", "start load a ad, maxAdData.hashCode:" + maxAdData.hashCode())
                // An ad not loaded through this class has no entry, so the click is ignored.
                val hashCode = adStatusIds[ad.hashCode()]
                hashCode?.run {
                    // pass the event to an ad-specific event listener
                    val adId = this
                    val listener = AdStatusListenerPool.getAdStatusListener(hashCode)
                    if (listener != null)
                        AdStatusListenerPool.getAdStatusListener(hashCode).onClicked(ad)
                    AppLogger.log(TAG, "ad is clicked")
                }
            }

        })
        // The revenue callback passes the MaxAdData hash (adId) to onRevenuePaid for the matching
        // listener.
        maxNativeAdLoader.setRevenueListener { ad ->
            AppLogger.log("$TAG-h", "start load a ad, maxAdData.hashCode:" + maxAdData.hashCode())
            val hashCode = adStatusIds[ad.hashCode()]
            hashCode?.run {
                // pass the revenue event to an ad-specific event listener
                val adId = this
                if (AdStatusListenerPool.getAdStatusListener(hashCode) != null)
                    AdStatusListenerPool.getAdStatusListener(hashCode).onRevenuePaid(adId)
                AppLogger.log(TAG, "ad is clicked")
            }
        }
        return try {
            maxNativeAdLoader.loadAd(nativeAdView)
            true
        } catch (e: Throwable) {
            // The mark is cleared so the slot's loader can be reused; no load error is reported on
            // this path.
            loadingLoaders.remove(loader)
            false
        }
    }

    /**
     * @Description 创建一个基础的广告信息
     * @param maxAdData 三方广告
     * @return 基础的广告信息
     */
    private fun createBasicInfo(maxAdData: MaxAdData): AdBasicInfo<MaxAdData> {
        // Title and body come from the loaded native ad and stay null when the ad or its native
        // part is missing.
        val basicInfo = AdBasicInfo(maxAdData)
        basicInfo.create_time = System.currentTimeMillis()
        val maxAd: MaxAd? = maxAdData.ad
        basicInfo.title = maxAd?.nativeAd?.title
        basicInfo.desc= maxAdData.ad?.nativeAd?.body
        basicInfo.create_time = System.currentTimeMillis()
        basicInfo.sdkMode = 11
        basicInfo.mode = 1
        return basicInfo
    }

    /**
     * @Description 将广告信息转换为JSON数组，每项包含公共字段与私有字段
     * @param basicInfos 广告信息列表
     * @return 广告JSON数组，列表为空时返回null
     */
    private fun buildAdJson(
        ad: MaxAd,
        basicInfos: List<AdBasicInfo<*>?>?
    ): JSONArray? {
        // A null or empty list yields null instead of an empty array.
        if (basicInfos != null && basicInfos.isNotEmpty()) {
            val array = JSONArray()
            for (basicInfo in basicInfos) {
                val adJson = JSONObject()
                try {
                    // The public part is the AdBasicInfo serialized by JsonUtil and parsed back.
                    // The same MaxAd fills the private part for every item.
                    val publicObject = JsonUtil.parseJSONObject(JsonUtil.toJsonString(basicInfo))
                       adJson.put("public", publicObject)

                    //填充私有字段
                    val privateObject = JSONObject()
                    try {
                           PrivateAdInfo.fill(privateObject, ad)

                    } catch (throwable: Throwable) {
                        // A failure in fill is only printed, so the private object, possibly
                        // partly filled, is still attached.
                        throwable.printStackTrace()
                    }
                    adJson.put("private", privateObject)
                } catch (e: JSONException) {
                    // On a JSONException the remaining puts are skipped, but the partly built
                    // object is still added to the array.
                    e.apply { printStackTrace() }
                }
                array.put(adJson)
            }
            return array
        }
        return null
    }
    companion object {

        private const val TAG = "AdAPPLovinTask"

        /**
         * Public and keyed by slot id; no method here removes entries.
         */
        val loaders = ConcurrentHashMap<String, MaxNativeAdLoader>()
        private val loadingLoaders = ConcurrentHashMap<MaxNativeAdLoader, Boolean>()
        //用于广告状态回调
        private val adStatusIds = ConcurrentHashMap<Int, Int>()
    }

}
