package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.solvevio.advertisement.admob.splash.impl.AdMobSplashDelegate

/**
 * One AdMob app-open ad request for the splash slot. The callback hears back once: with the ad,
 * or with null and the reason (no slot, load error, or no answer within loadTimeout ms). Each
 * request's outcome and time taken go to the splash delegate's request listener.
 */
class AdMobAdRequest(private val adSlotId: String?, private val loadTimeout: Int) {

    private var answered = false

    fun load(context: Context, callback: (AppOpenAd?, String?) -> Unit) {
        val start = System.currentTimeMillis()
        if (adSlotId.isNullOrEmpty()) {
            finish(callback, start, null, "ad slot id is empty")
            return
        }
        val handler = Handler(Looper.getMainLooper())
        if (loadTimeout > 0) {
            handler.postDelayed({ finish(callback, start, null, "load timeout") }, loadTimeout.toLong())
        }
        AppOpenAd.load(context, adSlotId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                handler.removeCallbacksAndMessages(null)
                finish(callback, start, ad, null)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                handler.removeCallbacksAndMessages(null)
                finish(callback, start, null, error.toString())
            }
        })
    }

    private fun finish(callback: (AppOpenAd?, String?) -> Unit, start: Long, ad: AppOpenAd?, msg: String?) {
        if (answered) return
        answered = true
        AdMobSplashDelegate.onRequestResult(adSlotId, ad != null, msg, System.currentTimeMillis() - start)
        callback(ad, msg)
    }
}
