/*
 * Passes the JSON request to chatService.chatSay and returns its JSON reply.
 */
package com.garnenix.us.maga.ui.message.model

import org.json.JSONObject

suspend fun chatSayBlock(json: JSONObject): JSONObject {
    return MessageRepository.chatService.chatSay(json)
}
