package unnamed

/**
 * The answer of /ad/config: one section per ad network (AppLovin, AdMob, TopOn), the splash ad,
 * and whether this device is left without ads. A missing section leaves its network off.
 */
class AdsConfig {
    @JsonField("applovin")
    internal var applovin: GoogleAdsConfig? = null

    @JsonField("google")
    internal var google: GoogleAdsConfig? = null

    @JsonField("topon")
    internal var topon: GoogleAdsConfig? = null

    @JsonField("splash")
    var splashConfig: SplashConfig? = null

    @JsonField("black_device")
    var blackDevice: Int = 0
}
