package unnamed

import com.garnenix.us.maga.api.entity.Post
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * Answer of /post/detail: the post and the first page of its reviews, kept raw so ads among them
 * can be told apart, with the cursor and more flag for the next page.
 */
class PostDetailResponse(
    @SerializedName("post") var post: Post? = null,
    @SerializedName(value = "rev_list", alternate = ["reviews"]) var reviews: List<JSONObject>? = null,
    @SerializedName(value = "next_cb", alternate = ["cursor"]) var nextCb: String? = null,
    @SerializedName("more") var more: Int = 0
)
