package unnamed

/**
 * Posted when a post was taken out of a collection, with the collection it left.
 */
class CollectCancelEvent(val postId: Long, val collectId: Long)
