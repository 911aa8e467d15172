package unnamed

import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.google.gson.annotations.SerializedName

/**
 * A page of /chat/messages: the messages, newest first, and status "OVER" when no older ones are
 * left ("MORE" when there are).
 */
class MessageList(
    @SerializedName("messages") var messages: List<ChatMessage>? = null,
    @SerializedName("status") var status: String? = null,
)
