/*
 * Loads an older page of messages from the server, ending just before a given chat message. It
 * passes them to the listener with code 4, saves them locally and tells hasMore whether any came
 * back. The page status goes to pageState under tag, and an "OVER" status resets lastMsgId.
 * Failures go to listener.onFailed. A zero session id returns without calling hasMore.
 */
package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import org.json.JSONObject
import unnamed.ChatMessageDb
import unnamed.MessageChatSession

suspend fun ChatViewModel.loadServiceMore(
    session: MessageChatSession,
    chat: ChatMessage,
    listener: MessageViewModel.MessageListener<Any>,
    hasMore: suspend (Boolean) -> Unit
) {
    try {
        if (session.sessionId == 0L) {
            return
        }
        // For example, a chat.msgId of 100 gives an id_end of 99. Any lastMsgId above 99 is
        // replaced by 0, so id_begin never exceeds id_end.
        val endMsgId = chat.msgId - 1
        val startMsgId = if (lastMsgId == 0L) 0L else lastMsgId
        val msg = JSONObject().apply {
            put("session_id", chat.sessionId)
            put("session_type", chat.sessionType)
            put("fromuser", session.targetId)
            put("frommid", session.targetId)
            put("id_begin", if (startMsgId > endMsgId) 0L else startMsgId)
            put("id_end", endMsgId)
            put("limit", MESSAGE_PAGE)
            put("me", UserProfileManager.currentUserId)
        }
        pageState.remove(tag)
        val serviceDataList = mutableListOf<ChatMessage>()
        val data = repository.fetchMessages(msg)//接口data为null时也不请求数据库
        data?.let {
            if (it.status == "OVER") {
                lastMsgId = 0L
            }
            pageState[tag] = it
            if (it.messages != null) {
                it.messages
                    ?.forEach { chatMessage ->
                        chatMessage.targetMember = session.session.other
                        serviceDataList.add(chatMessage)
                    }
                listener.onMsgSuccess(reverseMessageMoreData(serviceDataList.toList()), 4)
                ChatMessageDb.saveMessages(serviceDataList, session.targetId, UserProfileManager.currentUserId)
            }
            // Any non-empty page counts as more, even one shorter than MESSAGE_PAGE.
            if (!data.messages.isNullOrEmpty()) {
                hasMore(true)
            } else {
                hasMore(false)
            }
        }
    } catch (e: Throwable) {
        listener.onFailed(e)
    }
}
