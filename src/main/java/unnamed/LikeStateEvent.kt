package unnamed

/**
 * The like state of post postId changed.
 */
class LikeStateEvent(val postId: Long)
