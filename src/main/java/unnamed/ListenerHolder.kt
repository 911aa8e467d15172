package unnamed

import android.content.Context

/**
 * What the AdMob cache pools get from the app: a context to load ads with, and where their ad
 * events go (adType 0 native, 1 banner; event 0 loaded, 1 failed, 2 impression, 3 clicked).
 */
interface ListenerHolder {
    fun getContext(): Context

    fun onAdEvent(params: AdCacheKey, ad: Int, height: Int, msg: String?)
}
