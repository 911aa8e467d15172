/*
 * Loads one native ad through ATNative for a slot and reports the outcome through the BaseAdTask
 * notify callbacks. onRealFetch starts the request and returns at once. The listener later builds
 * an AdBasicInfo with buildBasicInfo and a JSON feed with convertDataToServer, or calls
 * notifyLoadError. Each fetch overwrites the shared atNative and adSlot fields, which the
 * callbacks read when they fire.
 */
package unnamed

import android.text.TextUtils
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.solvevio.advertisement.AdLoadException
import com.solvevio.advertisement.adbasic.bean.ADImage
import com.solvevio.advertisement.adbasic.bean.AdBasicInfo
import com.solvevio.json.JsonUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * binder supplies the width and height sent to the SDK as local extras.
 */
class TopOnNativeAdTask(private val binder: AdSizeProvider) : BaseAdTask() {

    private var atNative: ATNative? = null
    private var isLoading = false
    private var adSlot: String? = null

    /**
     * buildBasicInfo writes the same value 13 into sdkMode.
     */
    override fun getSdkMode(): Int {
        return 13
    }

    override fun onRealFetch(adSlot: String?, time: Int): Boolean {
        // When the SDK manager is not initialized, it is initialized here and the fetch still goes
        // ahead in the same call.
        if (!TopOnSdkManager.isInitialized) {
            TopOnSdkManager.initialize(AppContext.getAppContext()!!)
            AppLogger.e("AdTopOnTask", "onRealFetch error not init")
        }

        AppLogger.d("AdTopOnTask", "onRealFetch adSloat : $adSlot")
        // Stored so the asynchronous load callback can stamp the slot onto the ad.
        this.adSlot = adSlot

        // Any throwable while creating or starting the request returns this false. Returning true
        // only means the request was started, not that an ad loaded.
        val onSuccess = false
        try {
            atNative = ATNative(AppContext.getAppContext(), adSlot, object : ATNativeNetworkListener {
                override fun onNativeAdLoadFail(adError: AdError?) {
                    AppLogger.e("AdTopOnTask", "onNativeAdLoadFail : " + adError?.fullErrorInfo)
                    // An SDK failure is reported with code -3322 and the error's text.
                    notifyLoadError(AdLoadException(-3322, "AdTopOn error:$adError"))
                    isLoading = false
                }

                override fun onNativeAdLoaded() {
                    AppLogger.d("AdTopOnTask", "onNativeAdLoaded")
                    // Reads the field at callback time, so it sees the ATNative created by the
                    // latest fetch.
                    val nativeAd = atNative?.nativeAd
                    if (nativeAd == null) {
                        AppLogger.e("AdTopOnTask", "load a ad success but ad is null")
                        notifyLoadError(AdLoadException(-3322, "AdTopOn error:get ad is null"))
                    } else {
                        val adsList = ArrayList<AdBasicInfo<*>>()
                        val imageCache = HashMap<String, AdBasicInfo<*>>(); // 构建image对应的广告信息

                        val adInfo = buildBasicInfo(nativeAd)
                        adInfo.adslot = this@TopOnNativeAdTask.adSlot

                        if (adInfo.images != null && adInfo.images.size > 0) {
                            // Only images[0] is indexed, and only when its url is non-empty, so
                            // other images are never looked up by URL.
                            if (adInfo.images[0] != null && !TextUtils.isEmpty((adInfo.images[0] as ADImage).url)) {
                                imageCache[(adInfo.images[0] as ADImage).url] = adInfo
                            }
                        }

                        adsList.add(adInfo)

                        // Null when JSON building fails; notifyLoaded receives it either way.
                        val privateFeed = convertDataToServer(nativeAd, adsList)

                        notifyLoaded(adsList, privateFeed, imageCache)
                    }
                    // Reset on both the success and the null-ad path.
                    isLoading = false
                }
            })
            // Size hints from binder go in under key_height and key_width before the request is
            // made.
            val map = HashMap<String, Any>().apply {
                this["key_height"] = binder.getHeight()
                this["key_width"] = binder.getWidth()
            }
            atNative?.setLocalExtra(map)
            AppLogger.e("AdTopOnTask", "do atNative.makeAdRequest() ")
            // Starts the asynchronous load; results arrive through the listener above.
            atNative?.makeAdRequest()
            return true
        } catch (throwable: Throwable) {
            return onSuccess
        }
    }

    /**
     * Maps the SDK's ad material onto a new AdBasicInfo that wraps the ad.
     */
    private fun buildBasicInfo(nativeAd: NativeAd): AdBasicInfo<NativeAd> {
        val adInfo = AdBasicInfo(nativeAd)
        val adMaterial = nativeAd.adMaterial
        // criteria 字段
        adInfo.create_time = System.currentTimeMillis() // 广告生成时间
        adInfo.sdkMode = 13 // sdk 标识

        // 响应数据字段
        adInfo.title = adMaterial.title
        adInfo.desc = adMaterial.descriptionText
        // Mode is 1 when there is no video URL and 2 otherwise.
        adInfo.mode = if (TextUtils.isEmpty(adMaterial.videoUrl)) 1 else 2
        adInfo.icon = ADImage.from(adMaterial.iconImageUrl, 0, 0)
        adInfo.images = ArrayList()
        // A null or empty image list falls back to the single main image. Otherwise each listed
        // URL becomes one image, in order, and all sizes are given as 0.
        if (adMaterial.imageUrlList.isNullOrEmpty()) {
            adInfo.images.add(ADImage.from(adMaterial.mainImageUrl, 0, 0))
        } else {
            adMaterial.imageUrlList.forEach {
                adInfo.images.add(ADImage.from(it, 0, 0))
            }
        }

        return adInfo
    }

    /**
     * 将广告数据转成服务端需要的格式
     *
     * 每条数据包括2部分内容
     * 1. public，广告数据生成的json
     * 2. private，由原始广告填充的字段
     */
    private fun convertDataToServer(nativeAd: NativeAd, adsList: List<AdBasicInfo<*>>?): JSONArray? {
        // Null or empty input returns null without building anything.
        if (adsList.isNullOrEmpty()) {
            AppLogger.e("AdTopOnTask", "convertDataToServer error adsList isNullOrEmpty")
            return null
        }
        var privateFeed: JSONArray? = null
        try {
            val feed = JSONArray()
            for (adBasicInfo in adsList) {
                val adStr = JSONObject()
                // "public" is stored as a JSON string rather than a nested object.
                adStr.put("public", JsonUtil.toJsonString(JsonUtil.toJsonObject(adBasicInfo)))
                val privateData = JSONObject()
                // Every entry's private part is filled from the same nativeAd, whatever the list
                // holds.
                PrivateDataFiller.fill(privateData, nativeAd)
                adStr.put("private", privateData)
                feed.put(adStr)
            }
            // Assigned only after the whole loop succeeds, so a failure part-way returns null
            // instead of a partial array.
            privateFeed = feed
        } catch (e: Exception) {
            AppLogger.e("AdTopOnTask", "convertDataToServer error : " + e.message)
        }
        return privateFeed
    }
}
