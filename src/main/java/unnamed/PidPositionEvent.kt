package unnamed

/**
 * Asks the home feed page with this page name to scroll to the post with this id.
 */
class PidPositionEvent(val pageName: String?, val id: Long)
