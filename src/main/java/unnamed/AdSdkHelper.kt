package unnamed

import android.content.Context
import com.applovin.mediation.nativeAds.MaxNativeAdView

/**
 * Start-up of the AppLovin MAX native ads: once started, the ad tasks build each native ad's view
 * with the factory handed in. The AppLovin SDK itself is an ad service that is not part of this
 * build, so starting it only records that the app asked for it.
 */
object AdSdkHelper {
    @Volatile
    private var initialized = false
    private var viewFactory: (() -> MaxNativeAdView)? = null

    fun init(context: Context, viewFactory: () -> MaxNativeAdView) = init(context, false, viewFactory)

    fun init(context: Context, verbose: Boolean, viewFactory: () -> MaxNativeAdView) {
        this.viewFactory = viewFactory
        initialized = true
        AppLogger.log("AdSdkHelper", "AppLovin started, verbose=$verbose")
    }

    fun isInitialized(): Boolean = initialized

    fun createNativeAdView(): MaxNativeAdView? = viewFactory?.invoke()
}
