package unnamed

/**
 * The likes / follows menu of the message tab with their unread counts.
 */
class MessageTypeMenu(val likeCount: Long = 0L, val followCount: Long = 0L)
