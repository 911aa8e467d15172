/*
 * Loads one native ad for a slot through the Google Mobile Ads AdLoader and retries on failure
 * until AdMobCacheManager.retryCount attempts have been made. loadAdData builds the request
 * options, passes a loaded ad to the callback wrapped as an AdCacheResult, and reports load,
 * failure, impression and click events to AdMobCacheManager.listener. A failure, whether reported
 * by the SDK or thrown while building, goes through checkRetryLoad, which either calls loadAdData
 * again with the same callback or ends with null.
 */
package com.solvevio.advertisement.admob.pool.native_

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.solvevio.advertisement.admob.pool.AdMobCacheManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AdCacheKey
import unnamed.AdCacheLoadCallback
import unnamed.AdCacheResult
import unnamed.AdLogger

class AdNativeLoader(private val loadParams: AdCacheKey) {

    /**
     * Raised at the start of every loadAdData call and never reset, so all retries over the
     * lifetime of this instance share one budget.
     */
    private var loadCount = 0
    private var loadJob: Job? = null

    private fun checkRetryLoad(context: Context, callback: AdCacheLoadCallback) {
        AdLogger.log("AdNativeLoader checkRetryLoad")
        // The check runs only after a failure, so the first attempt always happens; with
        // retryCount 3, attempts 1 to 3 run and the third failure yields null.
        if (loadCount >= AdMobCacheManager.retryCount()) {
            AdLogger.log("AdNativeLoader loadCount max")
            callback.onResult(null)
            return
        }
        loadAdData(context, callback)
    }

    private fun toAdData(ad: NativeAd): AdCacheResult {
        val timeMillis = System.currentTimeMillis()
        // Both timestamp arguments receive the same current time.
        return AdCacheResult(timeMillis, loadParams.slotId, ad, timeMillis)
    }

    private fun notifyListener(state: Int, error : String? = null) {
        // The second argument is always 0, and callers pass state 0 for loaded, 1 for failed, 2
        // for impression and 3 for clicked.
        AdMobCacheManager.listener(loadParams, 0, state, error)
    }

    fun loadAdData(context: Context, callback: AdCacheLoadCallback) {
        AdLogger.log("AdNativeLoader loadAdData")
        try {
            loadCount++
            val builder = AdLoader.Builder(context, loadParams.slotId)

            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            val adOptions = NativeAdOptions.Builder()
                .setRequestCustomMuteThisAd(true)
                .setVideoOptions(videoOptions)
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .build()
            builder.withNativeAdOptions(adOptions)

            // The SDK delivers the loaded ad here, and it is wrapped and passed on even when
            // responseInfo is null.
            builder.forNativeAd {
                val responseInfo = it.responseInfo
                if (responseInfo == null) {
                    AdLogger.warn("nativeAd is null")
                } else {
                    AdLogger.log("nativeAd responseInfo : $responseInfo")
                }
                callback.onResult(toAdData(it))
            }

            // The SDK keeps this listener attached to the loaded ads, so clicks and impressions on
            // a displayed ad are reported through it as well.
            builder.withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    AdLogger.warn("AdNativeLoader loadAdData onAdClicked")
                    notifyListener(3)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    AdLogger.warn("AdNativeLoader loadAdData onAdFailedToLoad -> error : $adError")
                    notifyListener(1, adError.toString())
                    // The old job is cancelled before the retry stores a new one in the next
                    // loadAdData call.
                    loadJob?.cancel()
                    checkRetryLoad(context, callback)
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    AdLogger.warn("AdNativeLoader loadAdData onAdImpression")
                    notifyListener(2)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    AdLogger.log("AdNativeLoader loadAdData onAdLoaded")
                    notifyListener(0)
                    loadJob?.cancel()
                }
            })
            AdLogger.log("AdNativeLoader loadAdData startLoad")
            // The request is made from a coroutine on the Default dispatcher, and the load and
            // failure callbacks use this handle to cancel it.
            loadJob = CoroutineScope(Dispatchers.Default).launch {
                builder.build().loadAd(AdRequest.Builder().build())
            }
        } catch (e: Exception) {
            // Exceptions thrown while building or launching count as a failed load and take the
            // same retry path.
            notifyListener(1, e.message)
            AdLogger.warn("nativeAd is null")
            checkRetryLoad(context, callback)
        }
    }

}
