package unnamed

import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.google.gson.annotations.SerializedName

/**
 * One entry of a member's comment list: the review and the post it was written under.
 */
class MemberReview(
    @SerializedName("review") var review: Review? = null,
    @SerializedName("post") var post: Post? = null
)
