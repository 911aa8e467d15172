package unnamed

/**
 * Asks the home tab tabName to scroll its list to post postId (the one open in the slide detail).
 */
class ScrollToPostEvent(val tabName: String, val postId: Long)
