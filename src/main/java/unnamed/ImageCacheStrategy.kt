package unnamed

import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Disk caching of the app's image loads.
 */
object ImageCacheStrategy {
    /**
     * A push notification's image: its downloaded bytes are kept, so a repeated push or a shown
     * notification does not fetch it again.
     */
    val PUSH_IMAGE: DiskCacheStrategy = DiskCacheStrategy.DATA
}
