package unnamed

/**
 * Asks the page named by from ("from_post_detail", "from_comment_detail") to open the input in
 * edit mode with the review's current text.
 */
class ModifyReviewEvent(
    val hint: String?,
    val content: String?,
    val pid: Long,
    val reviewId: Long
) {
    var from: String? = null
}
