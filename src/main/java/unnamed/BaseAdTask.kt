package unnamed

import com.solvevio.advertisement.AdLoadException
import com.solvevio.advertisement.adbasic.bean.AdBasicInfo
import org.json.JSONArray

/**
 * One fetch of native ads from one network for AdShopManager: load starts it, and the task
 * answers the manager's listener with the ads it loaded or the error. The two task kinds spell
 * their members differently (sdkType / getSdkMode, fetchNativeAd / onRealFetch, dispatchLoadedAds
 * / notifyLoaded, reportLoadError / notifyLoadError); each pair leads to the same place.
 */
abstract class BaseAdTask {
    var sourceId = 0
    private var listener: AdLoadListener? = null

    open val sdkType: Int
        get() = getSdkMode()

    open fun getSdkMode(): Int = 0

    fun getAdSource(): Int = sdkType

    /** False when the fetch could not start; then the task never answers. */
    fun load(adSlot: String, count: Int, listener: AdLoadListener?): Boolean {
        this.listener = listener
        return fetchNativeAd(adSlot, count)
    }

    open fun fetchNativeAd(adsloat: String, max_num: Int): Boolean = onRealFetch(adsloat, max_num)

    open fun onRealFetch(adSlot: String?, time: Int): Boolean = false

    fun dispatchLoadedAds(ads: List<AdBasicInfo<*>?>, json: JSONArray?, dataMap: Map<String, AdBasicInfo<*>?>) =
        notifyLoaded(ads, json, dataMap)

    fun notifyLoaded(ads: List<AdBasicInfo<*>?>, json: JSONArray?, dataMap: Map<String, AdBasicInfo<*>?>) {
        listener?.onLoadSucceeded(this, ads, json, dataMap)
    }

    fun reportLoadError(e: AdLoadException) = notifyLoadError(e)

    fun notifyLoadError(e: AdLoadException) {
        listener?.onLoadFailed(this, e)
    }
}
