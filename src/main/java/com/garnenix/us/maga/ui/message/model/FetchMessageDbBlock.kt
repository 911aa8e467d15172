package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import unnamed.ChatMessageDb
import unnamed.MessageChatSession

/**
 * Reads the local database only, keyed by the session's session value.
 */
suspend fun fetchMessageDbBlock(session: MessageChatSession): List<ChatMessage> {
    UserProfileManager.currentUserId
    return ChatMessageDb.loadRecentMessages(session.session)
}
