package unnamed

/**
 * The AppLovin MAX native-ad cache of one group of slots (config.slotKey, its place): an
 * AdShopManager whose fetches are AppLovinNativeAdTask, one ad a round (the task's loader of a
 * slot answers one listener). It starts filling when it is made; release() marks it released.
 */
class AppLovinManager(val config: AdConfig) : AdShopManager(config) {
    var isReleased = false
        private set

    init {
        prefetchIfEmpty()
    }

    override fun createTasks(size: Int): List<BaseAdTask> = listOf(AppLovinNativeAdTask())

    fun release() {
        isReleased = true
        AppLogger.log(AppLovinAdManager.TAG, "release ${config.slotKey}")
    }
}
