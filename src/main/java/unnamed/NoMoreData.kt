package unnamed

/**
 * The footer item at the end of a list that has no more pages; content is its text, or the
 * holder's default when null.
 */
class NoMoreData(val content: String? = null)
