/*
 * Fetches the messages newer than a given chat message from the server, sends those not already
 * held to the listener with code 2, and saves them locally. Errors, a zero session id and an empty
 * page all go to the call callback. The page status is kept in pageState under tag. An "OVER"
 * status resets lastMsgId, which loadServiceMore reads as its lower bound.
 */
package com.garnenix.us.maga.ui.message.model

import android.util.Log
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import org.json.JSONObject
import unnamed.ChatMessageDb
import unnamed.LogUtil
import unnamed.MessageChatSession

suspend fun ChatViewModel.loadService(
    session: MessageChatSession,
    call: (Throwable) -> Unit,
    chat: ChatMessage?,
    listener: MessageViewModel.MessageListener<Any>,
    isRepeat: MessageViewModel.RepeatChecker
) {
    try {
        if (session.sessionId == 0L) {
            call(EmptyResultException())
            return
        }
        // With no anchor message the range starts at 0; otherwise it starts just after the anchor,
        // e.g. msgId 41 gives id_begin 42, open up to Long.MAX_VALUE.
        val startMsgId = if (chat == null) 0L else chat.msgId + 1
        val msg = JSONObject().apply {
            put("session_id", session.sessionId)
            put("session_type", session.sessionType)
            put("fromuser", session.targetId)
            put("frommid", session.targetId)
            put("id_begin", startMsgId)
            put("id_end", Long.MAX_VALUE)
            put("limit", MESSAGE_PAGE)
            put("me", UserProfileManager.currentUserId)
        }
        // Cleared before the request, so a null response or a thrown error leaves no stale page
        // state for tag.
        pageState.remove(tag)
        val serviceDataList = mutableListOf<ChatMessage>()
        val data = repository.fetchMessages(msg)
        data?.let {
            Log.d("服务器消息列表", "loadService: $data")
            if (it.status == "OVER") {
                lastMsgId = 0L
            }
            pageState[tag] = it
            if (it.messages != null) {
                it.messages
                    ?.forEach { chatMessage ->
                        chatMessage.targetMember = session.session.other
                        // Drops ids the caller already holds, so messages overlapping the local
                        // ones are not shown twice.
                        if (!isRepeat.isRepeat(chatMessage.msgId)) {
                            serviceDataList.add(chatMessage)
                        }
                    }
                session.unreadCnt = 0
                listener.onMsgSuccess(reverseMessageData(serviceDataList), 2)/*把不在本地部分的接口消息显示出来*/
                ChatMessageDb.saveMessages(serviceDataList, session.targetId, UserProfileManager.currentUserId)
            }

            data.let {
                // An empty page is still passed to the listener and saved before being reported as
                // empty.
                if (it.messages?.isEmpty() == true) call(EmptyResultException())
            }
        }
    } catch (throwable: Throwable) {
        call(throwable)
        LogUtil.logText(tag, "throwable$throwable")
    }
}
