package unnamed

/**
 * The answer of /share/content: the link to share, the media behind it and where to download it,
 * the title and caption, and the media's type and file extension.
 */
class UploadResult(
    @JsonField("url") val link: String?,
    @JsonField("media_url") val mediaUrl: String?,
    @JsonField("media_path") val mediaPath: String?,
    @JsonField("title") val title: String?,
    @JsonField("media_type") val mediaType: String?
) {
    @JsonField("id")
    private var resId: Long = 0

    @JsonField("download_url")
    var downloadUrl: String? = null

    @JsonField("caption")
    var caption: String? = null

    @JsonField("file_ext")
    var fileExt: String? = null

    @JsonField("description")
    var description: String? = null

    fun id(): Long = resId

    fun url(): String? = downloadUrl

    fun suffix(): String? = fileExt
}
