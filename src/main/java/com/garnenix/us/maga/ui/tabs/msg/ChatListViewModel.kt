/*
 * Pages through locally stored chat sessions using the last row's time as the cursor, always
 * reading one page ahead so it knows whether another page exists. loadChatList starts from the
 * beginning, and appendChatList hands out the page that earlier call left in moreList, so
 * appendChatList depends on a previous load. Each callback receives the rows plus a flag saying
 * whether more can be appended. The two session actions call the repository and report success
 * only when every step completes.
 */
package com.garnenix.us.maga.ui.tabs.msg

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.message.model.MessageRepository
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.LogUtil
import unnamed.MessageChatSession
import unnamed.MessageEmpty
import unnamed.NoMoreData

class ChatListViewModel : BaseViewModel() {

    val repository = MessageRepository()

    /**
     * 拉到的新数据，在 loadMore 之后，通过 append 到历史数据
     */
    private val moreList = ArrayList<MessageChatSession>()

    /**
     * 加载会话列表，并预取下一页
     */
    fun loadChatList(callback: (ArrayList<Any>, Boolean) -> Unit) {
        viewModelScope.launch {
            val datas = ArrayList<Any>()
            val list = repository.loadLocalMessagesSince(0L, false)
            // Guests and an empty history both get a single placeholder row and false. Clearing
            // moreList makes a later append return nothing.
            if (AuthManager.isGuestLogin() || list.isNullOrEmpty()) {
                datas.add(MessageEmpty(getStringRes(R.string.the_message_list_is_empty_for_now)))
                callback(datas, false)
                moreList.clear()
                return@launch
            }
            datas.addAll(list)
            // The last row's time is the cursor for the next page. The following query reads the
            // page after this one, so it can be held back until the user asks for more.
            val since = list.last().time
            val loadMore = repository.loadLocalMessagesSince(since, true)
            // With no following page, an end marker row closes the list and the flag is false.
            if (loadMore.isNullOrEmpty()) {
                datas.add(NoMoreData())
                callback(datas, false)
                moreList.clear()
                return@launch
            }
            callback(datas, true)
            moreList.clear()
            moreList.addAll(loadMore)
        }
    }

    /**
     * 追加已预取的数据，并预取下一页
     */
    fun appendChatList(callback: (ArrayList<Any>, Boolean) -> Unit) {
        viewModelScope.launch {
            val datas = ArrayList<Any>()
            // This case is reached before any load or after the end was reached. The caller gets
            // an empty list and false.
            if (moreList.isEmpty()) {
                callback(datas, false)
                return@launch
            }
            datas.addAll(moreList)
            val since = moreList.last().time
            val loadMore = repository.loadLocalMessagesSince(since, true)
            if (loadMore.isNullOrEmpty()) {
                datas.add(NoMoreData())
                callback(datas, false)
                moreList.clear()
                return@launch
            }
            callback(datas, true)
            moreList.clear()
            moreList.addAll(loadMore)
        }
    }

    fun deleteSession(session: MessageChatSession, onSuccess: () -> Unit) {
        viewModelScope.launch {
            // If clearSession throws, deleteSessionDB is skipped and the local row stays. The
            // exception is only logged and onSuccess is not called.
            try {
                val params = JSONObject()
                params.put("session_id", session.sessionId)
                params.put("session_type", session.sessionType)
                params.put("msgid", session.msgId)
                repository.clearSession(params)
                repository.deleteSessionDB(session)
                onSuccess()
            } catch (e: Exception) {
                LogUtil.logException(e)
            }
        }
    }

    fun removeSession(session: MessageChatSession, onSuccess: () -> Unit) {
        viewModelScope.launch {
            // The server request runs first, and saveMessage runs only if it returns normally. Any
            // exception is logged and onSuccess is not called.
            try {
                val params = JSONObject()
                params.put("session_id", session.sessionId)
                params.put("session_type", session.sessionType)
                params.put("msgid", session.msgId)
                repository.deleteSession(params)
                repository.saveMessage(session)
                onSuccess()
            } catch (e: Exception) {
                LogUtil.logException(e)
            }
        }
    }

}
