/*
 * Loads one inline adaptive AdMob banner for a cache key and hands the result, or null, to a
 * callback. loadAdView sizes and requests an AdView whose listener reports each event to
 * AdMobCacheManager. On a failed load it calls checkRetryLoad, which starts loadAdView again until
 * loadCount reaches the manager's retry limit. The count is only ever incremented, so one
 * instance's retry budget covers all its loads.
 */
package unnamed

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.solvevio.advertisement.admob.pool.AdMobCacheManager

class AdBannerLoader(
    private val loadParams: AdCacheKey
) {

    private var loadCount = 0

    private fun checkRetryLoad(context: Context, callback: AdBannerCallback) {
        AdLogger.log("AdBannerLoader checkRetryLoad")

        // With a limit of 3, three attempts raise loadCount to 3, and the third failure reports
        // null instead of retrying.
        if (loadCount >= AdMobCacheManager.retryCount()) {
            AdLogger.log("AdBannerLoader checkRetryLoad loadCount max")
            callback.onResult(null)
            return
        }

        loadAdView(context, callback)
    }

    private fun buildAdResult(adView: AdView): AdBannerResult {
        // Both timestamps come from one clock reading taken when the result is built, so
        // startLoadTime always equals loadTime.
        val nowTime = System.currentTimeMillis()
        return AdBannerResult(
            startLoadTime = nowTime,
            adUnitId = loadParams.adUnitId,
            adView = adView,
            loadTime = nowTime
        )
    }

    fun loadAdView(context: Context, callback: AdBannerCallback) {
        AdLogger.log("AdBannerLoader loadAdView")
        val adWidth = AdMobCacheManager.bannerAdWidth(loadParams.adWidth)
        // A non-positive width from the manager ends the load with null before the attempt is
        // counted.
        if (adWidth <= 0) {
            AdLogger.log("AdBannerLoader loadAdView adWidth <= 0")
            callback.onResult(null)
            return
        }

        // The attempt is counted before the request, so checkRetryLoad already includes it after a
        // failure.
        loadCount++

        val adSize =
            AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, adWidth)

        val adView = AdView(context)
        adView.adSize = adSize
        adView.adUnitId = loadParams.adUnitId

        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                AdLogger.log("AdBannerLoader loadAdView onAdClicked")
                notifyListener(3)
            }

            override fun onAdImpression() {
                super.onAdImpression()
                AdLogger.log("AdBannerLoader loadAdView onAdImpression")
                notifyListener(2)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                AdLogger.log("AdBannerLoader loadAdView onAdLoaded")
                notifyListener(0)
                callback.onResult(buildAdResult(adView))
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                AdLogger.log("AdBannerLoader loadAdView onAdFailedToLoad -> error : $error")
                notifyListener(1, error.message)
                // A retry builds a new AdView through loadAdView rather than reloading this one.
                checkRetryLoad(context, callback)
            }

        }

        AdLogger.log("AdBannerLoader loadAdView startLoad")
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    // Reports an ad event to the cache manager (0 loaded, 1 load failed, 2 impression, 3 clicked).
    private fun notifyListener(event: Int, msg: String? = null) {
        AdMobCacheManager.listener(
            loadParams,
            1,
            event,
            msg
        )
    }
}
