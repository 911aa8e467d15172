package unnamed

import com.garnenix.us.maga.api.entity.Post
import com.google.gson.annotations.SerializedName

/**
 * The first page of posts that comes with a profile or a topic detail.
 */
class PostListInfo(
    @SerializedName("list") var list: List<Post>? = null,
    @SerializedName(value = "cursor", alternate = ["next_cb"]) var cursor: String? = null,
    @SerializedName("more") var more: Int = 0,
    @SerializedName(value = "offset", alternate = ["t"]) var offset: Long = 0,
    @SerializedName("total") var total: Long = 0
)
