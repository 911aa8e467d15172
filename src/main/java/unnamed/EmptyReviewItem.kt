package unnamed

/**
 * The row a review list shows when it has nothing; text replaces the default prompt.
 */
class EmptyReviewItem(val text: String? = null)
