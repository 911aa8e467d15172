package unnamed

/**
 * One hot picture (sticker) of /config/get_stem_expressions: its id, web url, type, caption, and
 * where a copy sits on the device; state 0 normal, 1 loading, 2 failed.
 */
class CollectImgData(
    @JsonField("id") var id: Long = 0,
    @JsonField("url") var imageUrl: String? = null,
    @JsonField("mime_type") var mimeType: String? = null,
    @JsonField("desc") var description: String? = null
) {
    var path: String? = null
    var localPath: String? = null
    var localUri: String? = null
    var loadError: Boolean = false
    var state: Int = 0
}
