package unnamed

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView

/**
 * An AppLovin MAX native ad as AppLovinNativeAdTask caches it: the view it was loaded into and,
 * once loaded, the ad.
 */
class MaxAdData(val view: MaxNativeAdView?, var ad: MaxAd?)
