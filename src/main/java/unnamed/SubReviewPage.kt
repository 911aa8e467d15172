package unnamed

/**
 * One page of a review's sub-reviews (/review/list_sub), paged like the other lists.
 */
open class SubReviewPage<T : Any> : PagedResponse<T>()
