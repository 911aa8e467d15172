/*
 * Passes the request JSON to chatService.fetchMessages and returns the MessageList it yields.
 */
package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.UserProfileManager
import org.json.JSONObject
import unnamed.MessageList

suspend fun fetchMessagesBlock(data: JSONObject): MessageList {
    UserProfileManager.currentUserId
    return MessageRepository.chatService.fetchMessages(data)
}
