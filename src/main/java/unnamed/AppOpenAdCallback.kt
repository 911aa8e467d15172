/*
 * Receives an app-open ad, possibly null, together with an optional message.
 */
package unnamed

import com.google.android.gms.ads.appopen.AppOpenAd

interface AppOpenAdCallback {
    fun onResult(ad: AppOpenAd?, message: String?)
}
