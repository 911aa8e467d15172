/*
 * Pairs a chat message with an index and an optional tag.
 */
package unnamed

import com.garnenix.us.maga.ui.message.entity.ChatMessage

class MessageEntry( val message: ChatMessage, val index: Int, val tag: String?)
