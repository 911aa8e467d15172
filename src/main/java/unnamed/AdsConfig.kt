package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The answer of /ad/config: one section per ad network (AppLovin, AdMob, TopOn), the splash ad,
 * and whether this device is left without ads. A missing section leaves its network off.
 */
class AdsConfig {
    @SerializedName("applovin")
    internal var applovin: GoogleAdsConfig? = null

    @SerializedName("google")
    internal var google: GoogleAdsConfig? = null

    @SerializedName("topon")
    internal var topon: GoogleAdsConfig? = null

    @SerializedName("splash")
    var splashConfig: SplashConfig? = null

    @SerializedName("black_device")
    var blackDevice: Int = 0
}
