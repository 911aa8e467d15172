package unnamed

import com.garnenix.us.maga.ui.message.entity.ChatMessage

/**
 * Brings the chat sessions and their unread counts up to date after a push arrives, as the main
 * screen does when it goes idle.
 */
object SyncUnreadInfo {
    fun sync() {
        ChatMessage.queryChatSessions(null)
    }
}
