package unnamed

/**
 * action 1 asks the detail page at index showing post pid to open the review input, replying to
 * targetReviewId (by content's author); action 0 shows the default input bar again.
 */
class ReviewShowEvent(
    val pid: Long,
    val action: Int,
    val targetReviewId: Long?,
    val content: String?
) {
    var index: Int = 0
}
