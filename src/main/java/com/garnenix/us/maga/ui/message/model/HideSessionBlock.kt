/*
 * Passes the JSON to chatService.hideSession and returns its JSON reply.
 */
package com.garnenix.us.maga.ui.message.model

import org.json.JSONObject

suspend fun hideSessionBlock(jsonObject: JSONObject): JSONObject {
    return MessageRepository.chatService.hideSession(jsonObject)
}
