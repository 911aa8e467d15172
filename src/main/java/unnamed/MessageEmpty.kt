package unnamed

/**
 * The empty-list row of the message list (MessageEmptyHolder) with its text.
 */
class MessageEmpty(val text: String)
