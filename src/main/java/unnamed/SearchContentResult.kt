package unnamed

import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.google.gson.annotations.SerializedName

/**
 * A page of /search/search_complex: the matching topics and posts, whether more pages follow and
 * the page number to ask for next.
 */
class SearchContentResult(
    @SerializedName("request") var request: Request? = null,
    @SerializedName(value = "has_more", alternate = ["more"]) var hasMore: Int = 0,
    @SerializedName("offset") var offset: Int = 0
) {
    class Request(
        @SerializedName("topic") var topic: Section<TopicItem>? = null,
        @SerializedName("post") var post: Section<PostItem>? = null
    )

    class Section<T>(
        @SerializedName("list") var list: List<T?>? = null,
        @SerializedName("total") var total: Int = 0
    )

    class TopicItem(@SerializedName("topic") var topic: Topic? = null)

    class PostItem(@SerializedName("post") var post: Post? = null)
}
