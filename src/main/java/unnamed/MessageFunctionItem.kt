package unnamed

import com.garnenix.us.maga.ui.message.entity.FunctionType

/**
 * A function entry of the message tab (likes, follows, ...) with its unread count.
 */
class MessageFunctionItem(val type: FunctionType, val count: Long = 0L)
