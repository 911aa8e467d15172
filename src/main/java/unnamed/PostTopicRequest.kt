/*
 * Gson request body holding optional post and topic parts, both null by default.
 */
package unnamed

import com.google.gson.annotations.SerializedName

internal open class PostTopicRequest(
    @SerializedName("post")
    var post: PostData? = null,
    @SerializedName("topic")
    var topic: TopicData? = null,
)
