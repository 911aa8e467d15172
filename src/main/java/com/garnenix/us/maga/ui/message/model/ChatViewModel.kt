/*
 * Holds the state of one chat screen with a single target member and drives loading, sending,
 * resending, reporting and blocking through MessageRepository, MemberRepository and
 * ReportRepository. Loading starts with loadMessages: it resolves mSession from the local store
 * and marks it read, shows the stored messages, then asks the server starting from the highest
 * stored msgId. loadMoreMessages pages backward from firstChat, reading the database first and
 * falling back to the server. A text send builds a provisional ChatMessage, posts it through
 * chatSay, copies the server's ids and time into it, and persists it via sendUpdate, which also
 * folds it into mSession. Sends run on a MainScope held in the companion and shared by every
 * instance, which clearing the view model does not cancel; other work runs on viewModelScope.
 */
package com.garnenix.us.maga.ui.message.model

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.ReportRepository
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.ui.member.model.MemberRepository
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.garnenix.us.maga.ui.message.entity.MessageSession
import com.garnenix.us.maga.ui.message.entity.SessionData
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import com.garnenix.us.maga.upload.LocalMedia
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.abs
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.threeten.bp.LocalDateTime
import unnamed.CounterStore
import unnamed.Logger
import unnamed.MessageChatSession
import unnamed.MessageList
import unnamed.ToastUtil

class ChatViewModel : ViewModel() {

    private val memberRepository = MemberRepository()
    val reportRepository = ReportRepository()

    val repository = MessageRepository()
    /**
     * Local session row for this chat. It stays null until loadSessionModel or loadSession finds
     * one, or until syncUpdateSession builds one from a message.
     */
    var mSession: MessageChatSession? = null

    val MESSAGE_PAGE = 40

    /**
     * reloadMember sets this to the passed Member and then overwrites fields in place. It can only
     * be written from inside this class.
     */
    var member: Member? = null
        private set
    private var lastPostTime: LocalDateTime? = null

    /**
     * Oldest loaded message and the anchor for the next older page. updateMessageData sets it to
     * list[0], as does reverseMessageMoreData; reverseMessageData sets it only while it is still
     * null.
     */
    var firstChat: ChatMessage? = null

    /**
     * The last element with status 0 from the most recent non-empty list passed to
     * updateMessageData. If that list has none, the previous value is kept.
     */
    var lastSyncChat: ChatMessage? = null
    /**
     * The reference point for the time gap that decides whether a newly sent message gets a time
     * tag.
     */
    var lastShowChat: ChatMessage? = null

    /**
     * Changed only in loadMessages, and only when the server-side max msgId is nonzero and differs
     * from the session's stored msgId.
     */
    var lastMsgId = 0L

    /**
     * Used as the log tag and also as the key looked up in pageState.
     */
    val tag = "load_messages"

    /**
     * loadMoreMessages goes to the server when the entry under tag has status "CONTINUE".
     */
    val pageState = hashMapOf<String, MessageList>()

    private var isLoadedMember = false

    companion object {
        /**
         * Shared by all ChatViewModel instances and separate from viewModelScope, so clearing a
         * view model leaves pending sends running.
         */
        private var msgSendScope: CoroutineScope = MainScope()

        fun getMsgSendScope() = msgSendScope

        /**
         * Cancels the shared scope for every instance. Later launch calls on the same cancelled
         * scope start out already cancelled. A failure here is only printed.
         */
        fun cancelMsgSendScope() {
            runCatching {
                getMsgSendScope().cancel()
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * 发送后检查是否需要弹出通知引导
     */
    internal fun checkAfterSay() {
        // Posts an empty JSON body. A non-null result that reports isValid is shown on the current
        // activity with source "chat". Exceptions are logged and not rethrown.
        viewModelScope.launch {
            try {
                val pop = repository.afterSay(JSONObject())
                if (pop != null && pop.isValid()) {
                    PushAlertDialog.showOnCurrentActivity(pop, "chat")
                }
            } catch (e: Exception) {
                Logger.logThrowable(e)
            }
        }
    }

    /**
     * 发送图片消息
     */
    fun sendImage(
        optionMsg: ChatMessage? = null, fileMsg: LocalMedia, targetMember: Member,
        call: (Any, Boolean, isOfficial: Boolean, status: Int) -> Unit
    ) {
        // When optionMsg is given, that same object is reused: its msgId is kept and its status is
        // set to 1 before sending. Otherwise a fresh ChatMessage and msgId 0 are passed on.
        val isUpdate = optionMsg != null
        var editChat = ChatMessage()
        var msgId = 0L
        if (isUpdate) {
            editChat = optionMsg!!
            msgId = editChat.msgId
            editChat.status = 1
        }
        msgSendScope.launch {
            // The message and id go in Ref holders, so the callee receives mutable containers
            // rather than plain values.
            sendImage(isUpdate, fileMsg, Ref.ObjectRef<ChatMessage>().also { it.element = editChat }, targetMember, Ref.LongRef().also { it.element = msgId }, call)
        }
    }

    /**
     * 更新本地数据
     */
    internal fun sendUpdate(chat: ChatMessage, localId: Long = 0L) {
        // Updates mSession with the chat, keyed by chat.toUser, before saving both. localId is
        // passed through to saveLocalChat and defaults to 0.
        viewModelScope.launch {
            val session = syncUpdateSession(chat, chat.toUser)
            repository.saveLocalChat(session, chat, localId)
        }
    }

    /**
     * 用新消息同步当前session，不存在时新建
     */
    private fun syncUpdateSession(chat: ChatMessage, sesionId: Long): MessageChatSession {
        // With no session yet, builds one whose id comes from MessageSession.buildId(current user,
        // sesionId) and whose time is the chat's time. Otherwise the existing session's last
        // message, time and msgId are replaced by this chat's.
        var session = mSession
        if (session == null) {
            val sessionData = MessageSession(
                0L, 1, 0, true, chat.targetMember,
                chat.targetMember?.id ?: 0L, chat
            )
            session = MessageChatSession(
                MessageSession.buildId(UserProfileManager.currentUserId, sesionId),
                UserProfileManager.currentUserId, sesionId,
                chat.sessionType, chat.sessionId, chat.msgId, chat.localId,
                sessionData.message?.time ?: 0L,
                chat.targetMember?.official ?: 0, 0, sessionData
            )
        } else {
            session.session.message = chat
            session.time = chat.time
            session.msgId = chat.msgId
        }

        // A session held with sessionId 0 takes the server session id from the chat. A nonzero id
        // is not overwritten here.
        if (session.sessionId == 0L) {
            session.sessionId = chat.sessionId
        }
        // Stored back so that later sends, reads and saves all work on this same object.
        mSession = session
        Logger.d(tag, chat)
        Logger.d(tag, session)
        return session
    }

    /**
     * Returns the input list unchanged and works through side effects: firstChat becomes list[0]
     * and lastSyncChat the last status-0 element. An empty list returns at once and leaves both
     * fields untouched.
     */
    private fun updateMessageData(list: List<ChatMessage>): List<Any> {
        val result = mutableListOf<ChatMessage>()
        if (list.isEmpty()) {
            return list
        }
        firstChat = list[0]
        list.forEach {
            if (it.fromUser == UserProfileManager.currentUserId) {
                result.add(it)
            } else {
                result.add(it)
            }
            if (it.status == 0) {
                lastSyncChat = it
            }
        }
        Logger.d(tag, "lastSyncChat=$lastSyncChat")
        return list
    }

    /**
     * 置所有待发送消息为发送失败
     */
    fun allSendingToFaild(targetId: Long = 0L) {
        viewModelScope.launch { repository.markSessionRead(targetId) }
    }

    /**
     * Posts {"block_id": mid}. Only after the call succeeds is member.block set to 1 and onSuccess
     * run. Any failure, including one thrown by onSuccess, is printed and handed to onError.
     */
    fun blockUser(member: Member, mid: Long, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        viewModelScope.launch {
            runCatching {
                val json = JSONObject()
                json.put("block_id", mid)
                memberRepository.blockUser(json)
                member.block = 1
                onSuccess()
            }.onFailure {
                it.printStackTrace()
                onError(it)
            }
        }

    }

    /**
     * maxSize is passed to Bitmap.compress as the JPEG quality (0–100), not as a size limit. The
     * whole encoded image is buffered in memory and then written over file. Write errors are only
     * printed.
     */
    fun compressImage(bmp: Bitmap, maxSize: Int, file: File) {
        val baos = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, maxSize, baos)
        try {
            FileOutputStream(file).use { fos ->
                fos.write(baos.toByteArray())
                fos.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 删除消息
     */
    fun deleteMessage(session: SessionData, msg: ChatMessage, onSuccess: () -> Unit) {
        viewModelScope.launch {
            deleteMessageAndNotify(session, msg, onSuccess)
        }
    }

    /**
     * 页面初始化加载session和消息：先加载本地，再加载远端。
     */
    fun loadMessages(
        targetMember: Member,
        listener: MessageViewModel.MessageListener<Any>,
        isRepeat: MessageViewModel.RepeatChecker,
        call: () -> Unit
    ) {
        // The session must be resolved before loadMessageFromDb, which dereferences mSession with
        // !!. If the session is null, that error is caught and printed inside loadMessageFromDb,
        // and the listener then gets EmptyResultException below.
        viewModelScope.launch {
            runCatching {
                mSession = loadSessionModel(targetMember.id)

                // The session's cached ext is copied onto the member only when the member has
                // none. call is invoked only in that case.
                val ext = mSession?.session?.other?.ext
                if (!TextUtils.isEmpty(ext) && TextUtils.isEmpty(targetMember.ext)) {
                    targetMember.ext = ext
                    call()
                }

                //加载本地
                loadMessageFromDb(listener)

                //加载远端消息
                if (mSession == null) {
                    listener.onFailed(EmptyResultException())
                    return@launch
                } else {
                    //查询session最大的msgid
                    val maxMsgId = repository.fetchMessageMaxMgs(mSession!!)
                    Logger.d(tag, "maxMsgId$maxMsgId")
                    if (maxMsgId != 0L) {
                        if (maxMsgId != mSession!!.msgId) {
                            lastMsgId = maxMsgId
                        }
                    }

                    // The anchor is a placeholder ChatMessage that carries only maxMsgId.
                    val first = if (maxMsgId != 0L) ChatMessage().apply {
                        msgId = maxMsgId
                    } else null

                    // loadService only launches a new coroutine and returns, so failures inside it
                    // do not reach this runCatching. The lambda forwards any failure passed to it
                    // to listener.onFailed.
                    loadService(first, mSession!!, listener, isRepeat) {
                        listener.onFailed(it)
                    }
                }

            }.onFailure {
                it.printStackTrace()
                listener.onFailed(it)
            }
        }
    }

    fun loadMoreMessages(
        listener: MessageViewModel.MessageListener<Any>,
        hasMore: suspend (isEnd: Boolean) -> Unit
    ) {
        viewModelScope.launch {
            runCatching {

                // Both mSession and firstChat must be set. If either is null, the !! throws and
                // the listener gets onFailed.
                val morelist = repository.fetchMessageDBMore(mSession!!, firstChat!!)
                // Goes to the server when the page state under tag is CONTINUE or the database has
                // no older rows. Otherwise the local page is delivered with code 4, and hasMore is
                // not called.
                if (pageState[tag]?.status == "CONTINUE" || morelist.isNullOrEmpty()) {
                    //加载远端消息
                    Logger.log(tag, "firstChat$firstChat")
                    if (firstChat != null) {
                        mSession?.let { session ->
                            loadServiceMore(firstChat!!, session, listener, hasMore)
                        }
                    }
                } else {
                    //本地还有更多消息，直接返回
                    val newList = ArrayList<Any>()
                    if (mSession != null && firstChat != null) {
                        if (morelist.isNotEmpty()) {
                            newList.add(morelist)
                            listener.onMsgSuccess(updateMessageData(morelist), 4)
                        }
                    }
                }
            }.onFailure {
                listener.onFailed(it)
            }
        }
    }

    /**
     * 第一次加载本地
     */
    internal suspend fun loadMessageFromDb(listener: MessageViewModel.MessageListener<Any>) {
        // Runs on the IO dispatcher and switches to Main only to call the listener. A null result
        // returns silently. An empty list throws at chats[size - 1]; that error is caught and
        // printed, so the listener is not called.
        withContext(Dispatchers.IO) {
            try {
                val list = repository.fetchMessageDB(mSession!!) ?: return@withContext

                val chats = updateMessageData(list)
                // The last element of the list becomes the reference for time tags on the next
                // send.
                lastShowChat = chats[chats.size - 1] as? ChatMessage

                Logger.d("lastPostTime", lastShowChat)
                withContext(Dispatchers.Main) {
                    listener.onMsgSuccess(chats, MessageViewModel.WHAST_LOAD_FIRST)
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }

    suspend fun loadService(
        chat: ChatMessage?,
        session: MessageChatSession,
        listener: MessageViewModel.MessageListener<Any>,
        repeatChecker: MessageViewModel.RepeatChecker,
        onFailed: (Throwable) -> Unit
    ) {
        // Does not wait for the load: it launches on viewModelScope and returns immediately.
        viewModelScope.launch {
            loadService(session, onFailed, chat, listener, repeatChecker)
        }
    }


    suspend fun loadServiceMore(
        chat: ChatMessage,
        session: MessageChatSession,
        listener: MessageViewModel.MessageListener<Any>,
        call: suspend (isEnd: Boolean) -> Unit
    ) {
        // Like loadService, this launches the overload and returns without waiting for it.
        viewModelScope.launch {
            loadServiceMore(session, chat, listener, call)
        }
    }

    /**
     * 加载本地session，失败时忽略
     */
    fun loadSession(targetMid: Long) {
        // If the lookup throws, the error is swallowed and mSession keeps its previous value.
        viewModelScope.launch {
            runCatching {
                mSession = repository.getMessageById(targetMid)
            }
        }
    }

    /**
     * 加载本地session，存在会话时标记为已读
     */
    suspend fun loadSessionModel(sessionId: Long): MessageChatSession? {
        // A missing session, or one with sessionId <= 0, is returned as-is without being marked
        // read. Otherwise readMessage reports the read in its own coroutine, and both unread
        // counters are zeroed and saved. Errors are logged, and whatever mSession holds is
        // returned.
        try {
            mSession = repository.getMessageById(sessionId)
            Logger.d("load_local_session", mSession)
            val session = mSession
            if (session == null || session.sessionId <= 0L) {
                return mSession
            }
            readMessage()
            mSession!!.unreadCnt = 0
            mSession!!.session.unread = 0
            mSession?.let {
                repository.updateMessage(it)
            }
        } catch (e: Throwable) {
            Logger.d(tag, e)
        }
        return mSession
    }

    /**
     * 向服务端上报已读消息
     */
    suspend fun readMessage() {
        // mSession is read when the launched coroutine runs, not when this is called. Nothing is
        // sent if there is no session or the max msgId is 0; otherwise the server gets the session
        // id, the session type and that max msgId. Exceptions are dropped silently.
        viewModelScope.launch {
            try {
                val session = mSession ?: return@launch
                val maxMsgId = repository.fetchMessageMaxMgs(mSession!!)
                if (maxMsgId == 0L) {
                    return@launch
                }
                mSession?.msgId ?: return@launch
                val sessionId = session.sessionId
                val sessionType = session.sessionType
                repository.readMessages(sessionId, sessionType, maxMsgId)
            } catch (e: Throwable) {
            }
        }
    }


    /**
     * 把db中，该session下所有未读消息设置为已读
     */
    fun readSessionInDb() {
        // Zeroes both unread counters and stores 0 in CounterStore under session.id. It then
        // reports the read, persists the session and asks CrumbDelegate to refresh session unread
        // state. readMessage launches separately, so the save below does not wait for the report.
        viewModelScope.launch {
            val session = mSession ?: return@launch
            session.unreadCnt = 0
            session.session.unread = 0
            CounterStore.put(0, session.id)

            readMessage()

            repository.updateMessage(mSession!!)
            CrumbDelegate.refreshSessionUnread(true)

        }
    }

    /**
     * 刷新用户信息
     */
    fun reloadMember(targetMember: Member, call: (Member?) -> Unit) {
        // member is set to the passed object itself, so copying name, avatar, official and atted
        // also changes the caller's Member. The session's other field is then pointed at it and
        // saved. A failure at any step, including inside call, results in call(null).
        viewModelScope.launch {
            runCatching {
                this@ChatViewModel.member = targetMember
                val loadMem = repository.reloadUserProfile(targetMember.id)
                member?.name = loadMem.name
                member?.avatar = loadMem.avatar
                member?.official = loadMem.official
                member?.atted = loadMem.atted
                call(loadMem)
                mSession?.session?.other = member
                mSession?.let {
                    repository.updateMessage(it)
                }
            }.onFailure {
                call(null)
            }
        }
    }

    /**
     * 举报消息
     */
    suspend fun reportMsg(msg: ChatMessage, reason: Int, desc: String, onSuccess: () -> Unit) {
        // onSuccess runs only after reportChat returns. Any exception shows the uu_net_error toast
        // and is logged.
        viewModelScope.launch {
            try {
                reportRepository.reportChat(msg, reason, desc)
                onSuccess()
            } catch (e: Exception) {
                ToastUtil.show(getStringRes(R.string.uu_net_error))
                Logger.d(tag, "throwable$e")
            }
        }
    }

    fun reportUser(reasonArray: Array<Int>, desc: String?, reportId: Long) {
        viewModelScope.launch {
            // A null desc is sent as an empty string.
            reportUserAndNotify(reasonArray, reportId, desc ?: "")
        }
    }

    /**
     * 重发消息
     * @param message 重发消息
     */
    fun resendMessage(message: ChatMessage, call: (ChatMessage) -> Unit, error: (Throwable) -> Unit) {
        // Rebuilds the chat request from the stored message, with a fresh localid in seconds. On
        // success the server's msgid, session_id and time replace the old values, content becomes
        // "imgs" when present, and status becomes 0.
        viewModelScope.launch {
            runCatching {
                val json = JSONObject()
                Logger.d(tag, "resend$message")
                json.put("session_type", message.sessionType)
                json.put("session_id", message.sessionId)
                json.put("localid", System.currentTimeMillis() / 1000)
                json.put("fromuser", UserProfileManager.currentUserId)
                json.put("touser", message.toUser)
                json.put("mtype", 1)
                json.put("content", message.content)

                val action = JSONObject()
                action.put("type", "chat")
                action.put("data", json)

                val data = repository.chatSay(action)

                message.msgId = data.optLong("msgid")
                message.sessionId = data.optLong("session_id")
                message.time = data.optLong("time")
                message.content = data.optString("imgs", message.content)
                message.status = 0

                call(message)
                checkAfterSay()
                sendUpdate(message, message.localId)

            }.onFailure {
                // On failure, status is set to 2 and a new provisional identity is derived from
                // the current second; for example, second 5000 gives msgId -5000 and time and
                // localId 5000. The old localId is captured first and passed to sendUpdate.
                message.status = 2
                val localid = message.localId

                val timeStamp = System.currentTimeMillis() / 1000
                message.msgId = -timeStamp
                message.time = timeStamp
                message.localId = timeStamp

                error(it)
                sendUpdate(message, localid)
            }
        }
    }

    /**
     * Reverses the list, skips status-3 entries and converts image messages. A message is tagged
     * with its own time when its gap from the previous kept message exceeds ChatMessage.maxLength;
     * for example, times T and T+maxLength do not tag the second, but T+maxLength+1 does.
     * lastChatTime starts at 0, so the first kept message is measured against 0.
     */
    fun reverseMessageData(list: List<ChatMessage>): List<Any> {
        val newlist = list.reversed()
        val results = mutableListOf<Any>()
        if (newlist.isEmpty()) {
            return newlist
        }
        var lastChatTime = 0L

        newlist.forEach {
            if (it.status == 3) {
                return@forEach
            }

            ChatMessage.convertImageMessage(it)
            // 与上一条间隔超过阈值时显示时间标签
            if (abs(it.time - lastChatTime) > ChatMessage.maxLength) {
                it.tag = it.time
            }

            lastChatTime = it.time

            if (it.fromUser == UserProfileManager.currentUserId) {
                results.add(it)
            } else {
                results.add(it)
            }
        }
        // lastShowChat becomes the newest element even when that element has status 3 and was
        // skipped above.
        if (firstChat == null) {
            firstChat = newlist[0]
        }
        lastShowChat = newlist[newlist.size - 1]
        return results
    }

    /**
     * Applies the same skipping and tagging as reverseMessageData but keeps the given order. It
     * always moves firstChat to list[0], so the next page continues from there, and leaves
     * lastShowChat untouched.
     */
    fun reverseMessageMoreData(list: List<ChatMessage>): List<Any> {
        val results = mutableListOf<Any>()
        if (list.isEmpty()) {
            return list
        }
        var lastChatTime = 0L
        list.forEach {
            if (it.status == 3) {
                return@forEach
            }
            ChatMessage.convertImageMessage(it)
            if (abs(it.time - lastChatTime) > ChatMessage.maxLength) {
                it.tag = it.time
            }

            lastChatTime = it.time

            if (it.fromUser == UserProfileManager.currentUserId) {
                results.add(it)
            } else {
                results.add(it)
            }
        }
        firstChat = list[0]
        return results
    }

    fun sendMessageText(
        context: String,
        targetMember: Member,
        call: (Any, Throwable?) -> Unit
    ) {
        // The provisional message takes the current second: msgId is its negative, localId and
        // time its value, sessionType 1 and sessionId 0 until the server replies.
        val message = ChatMessage()
        val timestamp = System.currentTimeMillis() / 1000
        message.fromUser = UserProfileManager.currentUserId
        message.toUser = targetMember.id
        message.content = context
        message.time = timestamp
        message.msgId = -timestamp
        message.localId = timestamp
        message.sessionId = 0L
        message.sessionType = 1
        message.targetMember = targetMember
        message.mtype = 1
        msgSendScope.launch {
            runCatching {
                val json = JSONObject()
                json.put("session_type", mSession?.sessionType ?: 1)
                json.put("session_id", mSession?.sessionId ?: 0L)
                // Unlike the message's localId, this request field is in milliseconds.
                json.put("localid", System.currentTimeMillis())
                json.put("fromuser", UserProfileManager.currentUserId)
                json.put("touser", targetMember.id)
                json.put("mtype", 1)
                json.put("content", context)

                val action = JSONObject()
                action.put("type", "chat")
                action.put("data", json)

                val data = repository.chatSay(action)

                message.msgId = data.optLong("msgid")
                message.sessionId = data.optLong("session_id")
                message.time = data.optLong("time")
                message.content = data.optString("imgs", message.content)
                message.status = 0

                // 与上一条显示的消息间隔超过阈值时显示时间标签
                if (abs((lastShowChat?.time ?: 0L) - data.optLong("time")) > ChatMessage.maxLength) {
                    Logger.d(tag, abs((lastShowChat?.time ?: 0L) - data.optLong("time")))
                    message.tag = data.optLong("time")
                    lastShowChat = message
                }
                call(message, null)
                checkAfterSay()
                sendUpdate(message)
            }.onFailure {
                // The message keeps its provisional ids and local time and gets status 2. It is
                // still passed to call together with the error and saved.
                message.status = 2
                if (abs((lastShowChat?.time ?: 0L) - message.time) > ChatMessage.maxLength) {
                    message.tag = message.time
                    lastShowChat = message
                }
                call(message, it)
                sendUpdate(message)
            }
        }
    }

    /**
     * 置所有待发送消息为发送失败
     */
    suspend fun sendToFail(targetId: Long = 0L) {
        viewModelScope.launch {
            repository.markSessionRead(targetId)
        }
    }

    /**
     * Incoming messages key the session by fromUser, whereas outgoing sends use toUser.
     */
    fun sessionAddChat(chat: ChatMessage) {
        syncUpdateSession(chat, chat.fromUser)
    }

    fun unblockUser(member: Member? = null, mid: Long, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        viewModelScope.launch {
            runCatching {
                val json = JSONObject()
                json.put("block_id", mid)
                memberRepository.unblockUser(json)
                // member may be null; then only the request and the callbacks happen.
                member?.block = 0
                onSuccess()
            }.onFailure {
                it.printStackTrace()
                onError(it)
            }
        }
    }

    fun dbSendingUpdateSuccess(
        msgIdOld: Long, newChat: ChatMessage,
        localId: Long = 0L,
        isOfficialChat: Boolean = false
    ) {
        // Runs on the shared send scope. It updates mSession with newChat and then hands msgIdOld,
        // the session, newChat and localId to sendUpdateChat.
        ChatViewModel.msgSendScope.launch {
            val session = syncUpdateSession(newChat, newChat.toUser)
            repository.sendUpdateChat(msgIdOld, session, newChat, localId)
        }
    }

}
