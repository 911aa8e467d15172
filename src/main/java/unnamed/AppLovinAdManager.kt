/*
 * Keeps one AppLovinManager per distinct slot list and the latest slot ids. It then either starts
 * the ad SDK through AdSdkHelper or, if the SDK is already initialized, refreshes. A refresh
 * caches the slot ids in SlotCache once forceReload is set, and otherwise releases every stored
 * manager. Errors in these steps are caught and printed, not rethrown.
 */
package unnamed

import android.content.Context
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.gms.common.util.CollectionUtils

object AppLovinAdManager {

    const val TAG = "AdAppLovinDelegate"
    var managers = hashMapOf<String, AppLovinManager>()
    var slotIds: List<String> = mutableListOf()
    var forceReload = false

    fun initAds(
        context: Context,
        adLovinData: AdConfig?,
        funView: Function0<MaxNativeAdView>
    ) {
        try {
            // A null config throws here and is swallowed by the catch below; forceReload is only
            // ever switched on, never back off.
            if (adLovinData!!.isForceReload) forceReload = true
            if (CollectionUtils.isEmpty(adLovinData.slots)) {
                return
            }

            val slots: List<String> = adLovinData.slots ?: return
            // Managers are keyed by the list's string form, e.g. "[a, b]", so a repeated slot list
            // reuses its existing manager.
            if (null == managers[slots.toString()]) {
                managers.put(
                    slots.toString(),
                    AppLovinManager(
                        AdConfig.AdConfigBuilder()
                            .setConfig(adLovinData)
                            .setSlotKey(slots.toString())
                            .build()
                    )
                )
            }
            // save slotIds
            slotIds = mutableListOf()
            slotIds += adLovinData.slots

            AppLogger.logInfo(TAG, "${hashCode()}" + "managers" + "$managers")
            with(AdSdkHelper) {
                if (isInitialized()) {
                    refreshAds()
                } else {
                    init(context, false, funView)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun refreshAds() {
        try {
            if (AdSdkHelper.isInitialized()) {
                if (forceReload) {
                    uploadSlots()
                } else {
                    releaseManagers()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun uploadSlots() {
        try {
            if (!SlotCache.get().hasSlots()) {
                // Slot ids are cached only while the cache is empty, so later calls leave an
                // existing cache untouched.
                SlotCache.get().cache(slotIds)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun releaseManagers() {
        if (CollectionUtils.isEmpty(managers.values)) return
        // Managers are released but stay in the map, so initAds makes no new one for the same key.
        managers.values.forEach { it.release() }
    }
}
