package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One hot picture (sticker) of /config/get_stem_expressions: its id, web url, type, caption, and
 * where a copy sits on the device; state 0 normal, 1 loading, 2 failed.
 */
class CollectImgData(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("url") var imageUrl: String? = null,
    @SerializedName("mime_type") var mimeType: String? = null,
    @SerializedName("desc") var description: String? = null
) {
    var path: String? = null
    var localPath: String? = null
    var localUri: String? = null
    var loadError: Boolean = false
    var state: Int = 0
}
