package unnamed

/**
 * One reason of a report or not-interested list (from the config); a user reason may hold a second
 * level of reasons.
 */
class FeedbackPost(
    @JsonField("id") var id: Int = 0,
    @JsonField("text") var label: String? = null,
    @JsonField("children") var children: List<FeedbackPost>? = null
)
