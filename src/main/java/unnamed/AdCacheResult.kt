package unnamed

import com.google.android.gms.ads.nativead.NativeAd

/**
 * A loaded AdMob native ad in the cache pool; id identifies it in the pool, createTime dates it
 * for the valid-time check.
 */
class AdCacheResult(
    val id: Long,
    val slotId: String,
    val nativeAd: NativeAd,
    val createTime: Long
)
