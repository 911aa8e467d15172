/*
 * Deletes one chat message on the server, marks it deleted locally, then runs the callback; any
 * exception is only logged.
 */
package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.garnenix.us.maga.ui.message.entity.SessionData
import org.json.JSONObject
import unnamed.ChatMessageDb
import unnamed.LogUtil

/**
 * 删除消息
 */
suspend fun ChatViewModel.deleteMessageAndNotify(
    session: SessionData,
    msg: ChatMessage,
    onSuccess: () -> Unit
) {
    try {
        val packData = JSONObject()
        packData.put("session_id", session.sessionId)
        packData.put("session_type", session.sessionType)
        packData.put("msgid", msg.msgId)
        repository.deleteMessage(packData)
        // Runs only if the server call did not throw, so a failed request leaves the local row
        // unmarked and onSuccess uncalled.
        ChatMessageDb.markDeleted(msg)
        onSuccess()
    } catch (e: Exception) {
        LogUtil.logError(e)
    }
}
