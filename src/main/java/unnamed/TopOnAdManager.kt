package unnamed

import android.content.Context

/**
 * The TopOn native-ad caches of the slots the ad config asks for: one AdShopManager a slot, whose
 * fetches are TopOnNativeAdTask with the request's size. loadAds fills each one that is empty.
 */
object TopOnAdManager {
    val managers = HashMap<String, AdShopManager>()

    fun loadAds(context: Context, request: TopOnAdRequest, config: AdConfig) {
        AppLogger.log("TopOnAdManager", "TopOn slots ${config.slots}")
        config.slots.forEach { slot ->
            managers.getOrPut(slot) {
                object : AdShopManager(AdConfig.AdConfigBuilder().setConfig(config).setSlotKey(slot).build()) {
                    override fun createTasks(size: Int): List<BaseAdTask> = listOf(TopOnNativeAdTask(request))
                }
            }.prefetchIfEmpty()
        }
    }
}
