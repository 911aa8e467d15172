/*
 * Returns ChatMessageDb.getMaxMessageId for the session, after reading the current user id.
 */
package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.UserProfileManager
import unnamed.ChatMessageDb
import unnamed.MessageChatSession

suspend fun fetchMessageMaxMsgBlock(session: MessageChatSession): Long {
    UserProfileManager.currentUserId
    return ChatMessageDb.getMaxMessageId(session)
}
