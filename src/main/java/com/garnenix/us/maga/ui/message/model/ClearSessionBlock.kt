/*
 * Sends the JSON to chatService.hideMessages, the same call hideMessagesBlock makes.
 */
package com.garnenix.us.maga.ui.message.model

import org.json.JSONObject

suspend fun clearSessionBlock(jsonObject: JSONObject): JSONObject {
    return MessageRepository.chatService.hideMessages(jsonObject)
}
