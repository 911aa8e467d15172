package unnamed

import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.api.entity.Post
import com.google.gson.annotations.SerializedName

/**
 * The answer of /post/create: the published post, and the notification pop-up to show, if any.
 */
class PostCreateResult(
    @SerializedName("post") var data: Post? = null,
    @SerializedName("push_pop") var pop: NotifyOpenPop? = null
)
