package unnamed

import com.garnenix.us.maga.api.entity.Banner
import com.google.gson.annotations.SerializedName

/**
 * Answer of /user/banner_list: whether to show the carousel, its page interval in seconds and its
 * images.
 */
class DiscoveryBanner(
    @SerializedName("show") var showBanner: Boolean = false,
    @SerializedName("interval") var delay: Long = 0L,
    @SerializedName("list") var images: List<Banner> = ArrayList()
) {
    fun isEnabled(): Boolean = showBanner && images.isNotEmpty()
}
