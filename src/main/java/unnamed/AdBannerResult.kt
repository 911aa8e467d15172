package unnamed

import com.google.android.gms.ads.AdView

/**
 * A loaded AdMob banner in the cache pool, with the ad unit it came from and when it was loaded;
 * startLoadTime identifies it in the pool.
 */
class AdBannerResult(
    val startLoadTime: Long,
    val adUnitId: String,
    val adView: AdView,
    val loadTime: Long
)
