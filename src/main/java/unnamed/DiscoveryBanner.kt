package unnamed

import com.garnenix.us.maga.api.entity.Banner

/**
 * Answer of /user/banner_list: whether to show the carousel, its page interval in seconds and its
 * images.
 */
class DiscoveryBanner(
    @JsonField("show") var showBanner: Boolean = false,
    @JsonField("interval") var delay: Long = 0L,
    @JsonField("list") var images: List<Banner> = ArrayList()
) {
    fun isEnabled(): Boolean = showBanner && images.isNotEmpty()
}
