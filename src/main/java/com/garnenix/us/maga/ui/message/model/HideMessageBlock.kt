/*
 * Passes the JSON to chatService.hideMessage and returns its JSON reply.
 */
package com.garnenix.us.maga.ui.message.model

import org.json.JSONObject

suspend fun hideMessageBlock(jsonObject: JSONObject): JSONObject {
    return MessageRepository.chatService.hideMessage(jsonObject)
}
