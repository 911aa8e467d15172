package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One reason of a report or not-interested list (from the config); a user reason may hold a second
 * level of reasons.
 */
class FeedbackPost(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("text") var label: String? = null,
    @SerializedName("children") var children: List<FeedbackPost>? = null
)
