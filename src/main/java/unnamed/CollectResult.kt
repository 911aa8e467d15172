package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The answer to adding an image to the user's emoticons (/user/add_emoticon): err 1 added, -2 the
 * user had it already, -1 the server does not have the image yet (upload it first); errString
 * carries the same code.
 */
class CollectResult(
    @SerializedName("path") var path: String? = null,
    @SerializedName("err") var err: Long = 0L,
    var uploading: Boolean = false,
    @SerializedName("errString") var errString: String = "",
    @SerializedName("img_id") var imgId: Long? = null,
    @SerializedName("id") var collectId: Long? = null,
) {
    val isAdded: Boolean
        get() = err == 1L

    /** The image was in the user's emoticons before. */
    val isRemoved: Boolean
        get() = err == -2L
}
