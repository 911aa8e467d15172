package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One picture of the member's collection (/user/get_user_emoticons), or one being added to it:
 * its resource id, web url, image type ("gif", "jpeg"...), the local file while it uploads, and
 * status 0 uploaded, 1 uploading, 2 upload failed.
 */
class CollectItem(
    @SerializedName("id") var id: Long,
    @SerializedName("url") var url: String?,
    key: String?,
    @SerializedName("type") var imageType: String?,
    @SerializedName("path") var path: String? = null,
    @SerializedName("status") var status: Int = 0,
    @SerializedName("collect_id") var collectId: Long? = null
) {
    @SerializedName("mime_type") var mimeType: String? = null
    @SerializedName("md5") var md5: String? = null
    @SerializedName("extra") var extra: String? = null
    @SerializedName("rotation") var rotation: Int? = null
    @SerializedName("collected") var isCollected: Boolean = false
    var localUri: String? = null

    /**
     * Where a collected picture is: its web url, from which a chosen sticker is shown in the
     * comment (and sent by its id). Null for a gallery picture that is being added.
     */
    var key: String? = key
        get() = field ?: url

    var isDeleteVisible: Boolean = false
    var loadFailed: Boolean = false
}
