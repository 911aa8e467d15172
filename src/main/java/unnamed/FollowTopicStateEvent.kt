package unnamed

/**
 * A topic whose follow state changed, with its index in the list that changed it.
 */
class FollowTopicStateEvent(val event: IndexedTopic)
