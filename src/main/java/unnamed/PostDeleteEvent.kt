package unnamed

/**
 * Posted once a post was deleted, so that lists drop it.
 */
class PostDeleteEvent(val postId: Long)
