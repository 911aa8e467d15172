package unnamed

/**
 * The AppLovin MAX native-ad manager of one group of slots (config.slotKey). AppLovin's ad service
 * is not rebuilt here: the manager keeps its settings, fetches no ad, and release() drops it.
 */
class AppLovinManager(val config: AdConfig) {
    var isReleased = false
        private set

    fun release() {
        isReleased = true
        AppLogger.log(AppLovinAdManager.TAG, "release ${config.slotKey}")
    }
}
