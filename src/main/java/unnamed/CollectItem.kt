package unnamed

/**
 * One picture of the member's collection (/user/get_user_emoticons), or one being added to it:
 * its resource id, web url, image type ("gif", "jpeg"...), the local file while it uploads, and
 * status 0 uploaded, 1 uploading, 2 upload failed.
 */
class CollectItem(
    @JsonField("id") var id: Long,
    @JsonField("url") var url: String?,
    key: String?,
    @JsonField("type") var imageType: String?,
    @JsonField("path") var path: String? = null,
    @JsonField("status") var status: Int = 0,
    @JsonField("collect_id") var collectId: Long? = null
) {
    @JsonField("mime_type") var mimeType: String? = null
    @JsonField("md5") var md5: String? = null
    @JsonField("extra") var extra: String? = null
    @JsonField("rotation") var rotation: Int? = null
    @JsonField("collected") var isCollected: Boolean = false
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
