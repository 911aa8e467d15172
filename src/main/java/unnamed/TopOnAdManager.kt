package unnamed

import android.content.Context

/**
 * The TopOn native-ad slots the ad config asks for. The TopOn SDK is an ad service that is not part
 * of this build, so the slots are kept and no ad is fetched for them.
 */
object TopOnAdManager {
    var slots: List<String> = emptyList()
        private set

    fun loadAds(context: Context, request: TopOnAdRequest, config: AdConfig) {
        slots = config.slots
        AppLogger.log("TopOnAdManager", "TopOn slots $slots")
    }
}
