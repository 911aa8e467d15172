/*
 * Passes the JSON to chatService.hideMessages and returns its JSON reply.
 */
package com.garnenix.us.maga.ui.message.model

import org.json.JSONObject

suspend fun hideMessagesBlock(jsonObject: JSONObject): JSONObject {
    return MessageRepository.chatService.hideMessages(jsonObject)
}
