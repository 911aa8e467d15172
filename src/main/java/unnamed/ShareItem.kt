package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One media file behind a shared link: its url and its type ("video" or "img").
 */
class ShareItem(
    @SerializedName("url") val url: String,
    @SerializedName("type") val type: String?
) {
    val isVideo: Boolean
        get() = "video" == type
}
