package unnamed

/**
 * Posted on the EventBus when a post (pid) was taken out of the collection folder collectId.
 */
class RemoveFavoriteEvent(val pid: Long, val collectId: Long)
