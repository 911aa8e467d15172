/*
 * Wraps a single ChatMessage in a holder with no other behavior.
 */
package unnamed

import com.garnenix.us.maga.ui.message.entity.ChatMessage

class ChatMessageHolder(val message: ChatMessage)
