package unnamed

import com.google.gson.annotations.SerializedName

/**
 * An image the like animation may show, from the remote config's "like_special_effect" list:
 * its name and url, and once fetched, its file and when it was fetched. Two effects are the same
 * when they name the same file.
 */
class LikeSpecialEffect(
    @SerializedName("name") var name: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("md5") var md5: String? = null,
    @SerializedName("type") var type: String? = null,
    var fileName: String? = null,
    var timestamp: Long = 0L,
) {
    override fun equals(other: Any?): Boolean = other is LikeSpecialEffect && other.fileName == fileName

    override fun hashCode(): Int = fileName?.hashCode() ?: 0
}
