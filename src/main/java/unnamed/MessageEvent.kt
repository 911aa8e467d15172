package unnamed

/**
 * Posted on the EventBus when notifications change: type 1 a new comment notification (data is
 * the MessageReview), 9 the chat sessions were synced.
 */
class MessageEvent(val type: Int, val index: Int, val data: Any?)
