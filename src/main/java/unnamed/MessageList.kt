package unnamed

import com.garnenix.us.maga.ui.message.entity.ChatMessage

/**
 * A page of /chat/messages: the messages, newest first, and status "OVER" when no older ones are
 * left ("MORE" when there are).
 */
class MessageList(
    @JsonField("messages") var messages: List<ChatMessage>? = null,
    @JsonField("status") var status: String? = null,
)
