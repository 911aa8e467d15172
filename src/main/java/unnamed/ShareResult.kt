package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The answer of /misc/get_ex_resource: where the shared link comes from (message) and the media
 * behind it. items stays null when the link has none (the class has no no-argument constructor,
 * so the JSON reader leaves missing fields null).
 */
class ShareResult(
    @SerializedName("message") val message: String?,
    @SerializedName("items") val items: List<ShareItem>
)
