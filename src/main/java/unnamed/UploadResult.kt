package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The answer of /share/content: the link to share, the media behind it and where to download it,
 * the title and caption, and the media's type and file extension.
 */
class UploadResult(
    @SerializedName("url") val link: String?,
    @SerializedName("media_url") val mediaUrl: String?,
    @SerializedName("media_path") val mediaPath: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("media_type") val mediaType: String?
) {
    @SerializedName("id")
    private var resId: Long = 0

    @SerializedName("download_url")
    var downloadUrl: String? = null

    @SerializedName("caption")
    var caption: String? = null

    @SerializedName("file_ext")
    var fileExt: String? = null

    @SerializedName("description")
    var description: String? = null

    fun id(): Long = resId

    fun url(): String? = downloadUrl

    fun suffix(): String? = fileExt
}
