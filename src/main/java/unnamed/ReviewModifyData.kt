package unnamed

/**
 * An edit of one's own review: the new text, the hint the input shows, and the review's post and
 * id.
 */
class ReviewModifyData(
    var content: String,
    val hint: String,
    val pid: Long,
    val reviewId: Long
)
