/*
 * Returns what ChatMessageDb.loadMessagesBefore yields for the session and chatMessage, after
 * first reading the current user id.
 */
package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import unnamed.ChatMessageDb
import unnamed.MessageChatSession

suspend fun fetchMessageDbMoreBlock(
    session: MessageChatSession,
    chatMessage: ChatMessage
): List<ChatMessage> {
    UserProfileManager.currentUserId
    return ChatMessageDb.loadMessagesBefore(session, chatMessage)
}
