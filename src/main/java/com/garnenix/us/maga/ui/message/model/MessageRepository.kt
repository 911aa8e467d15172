/*
 * Serves the message centre from a local store and a remote chat API. Review, follow and like
 * notices go through AppDatabase's messageDao, chat sessions through a shared MessageService, chat
 * rows through ChatMessageDb, and server calls through a lazily built ChatService wrapped in
 * apiCall or safeApiCall. Every per-user query reads UserProfileManager.currentUserId when the
 * call runs, so it follows whoever is signed in at that moment. The coroutine scope and service
 * objects live in the companion, so every instance shares them. Chat saves run in that app scope
 * and report completion on EventBus with a ChatSessionEvent, so listeners, not callers, learn when
 * a row is stored.
 */
package com.garnenix.us.maga.ui.message.model

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.storage.AppDatabase
import com.garnenix.us.maga.storage.service.MessageService
import com.garnenix.us.maga.storage.sqlite.MessageLike
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.garnenix.us.maga.ui.message.entity.ListSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.ApiServiceFactory
import unnamed.AppScope
import unnamed.ChatMessageDb
import unnamed.ChatSessionEvent
import unnamed.MessageChatSession
import unnamed.MessageList
import unnamed.ChatSettingChangeEvent
import unnamed.MessageFollow
import unnamed.MessageReview

class MessageRepository : BaseRepository() {

    /**
     * Runs getReviewsBefore with the current user and the given id on the IO dispatcher, so the
     * database read leaves the caller's thread.
     */
    suspend fun message(id: Long): List<MessageReview> {
        return withContext(Dispatchers.IO) {
            AppDatabase.getInstance().messageDao().getReviewsBefore(UserProfileManager.currentUserId, id)
        }
    }

    suspend fun messageRange(from: Long, to: Long): List<MessageReview> {
        return withContext(Dispatchers.IO) {
            AppDatabase.getInstance().messageDao().getReviewsBetween(UserProfileManager.currentUserId, from, to)
        }
    }

    suspend fun loadLocalMessages(): List<MessageChatSession> {
        return messageService.queryAllOfficialSession()
    }

    suspend fun loadLocalMessagesPage(): List<MessageChatSession> {
        return messageService.queryAllSession()
    }

    /**
     * onlyChatMessages defaults to false; queryChatSession receives it and sessionId unchanged,
     * together with the current user.
     */
    suspend fun loadLocalMessagesSince(sessionId: Long, onlyChatMessages: Boolean = false): List<MessageChatSession> {
        val userId = UserProfileManager.currentUserId
        return messageService.queryChatSession(sessionId, userId, onlyChatMessages)
    }

    /**
     * The server receives the user id under the key mid.
     */
    suspend fun reloadUserProfile(userId: Long): Member {
        return apiCall {
            chatService.reloadUserProfile(JSONObject().put("mid", userId))
        }
    }

    suspend fun afterSay(json: JSONObject): NotifyOpenPop {
        return apiCall {
            chatService.afterSay(json)
        }
    }

    suspend fun chatSay(json: JSONObject): JSONObject {
        return apiCall {
            chatService.chatSay(json)
        }
    }

    /**
     * Returns as soon as the work is launched in the app scope, so the caller is not suspended
     * until the message is stored. Completion is signalled only by the ChatSessionEvent, which
     * carries type 4 and the given msgId. The session update runs before the try, so only the
     * steps after it have their exceptions caught and printed.
     */
    suspend fun sendUpdateChat(msgId: Long, session: MessageChatSession, chatMessage: ChatMessage, id: Long) {
        scope.launch {
            messageService.updateSessionOne(session)
            try {
                val result = JSONObject()
                result.put("msg_id", msgId)
                result.put("status", 1)
                result.put("type", 4)
                // Yields once so that other coroutines waiting in the scope can run before the row
                // is written.
                delayOnLaunch()
                // The local id is set before saving; the row goes into the chat with the receiver.
                chatMessage.localId = id
                ChatMessageDb.saveMessage(
                    chatMessage,
                    chatMessage.toUser,
                    UserProfileManager.currentUserId
                )
                // Posted only if saveMessage returned without throwing; a failure skips the event.
                EventBus.getDefault().post(ChatSessionEvent(1, result))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses safeApiCall and discards its result, while the fetch methods return what apiCall gives.
     */
    suspend fun deleteMessage(json: JSONObject) {
        safeApiCall {
            chatService.hideMessage(json)
        }
    }

    suspend fun getMessageUnreadCount(): Long {
        val userId = UserProfileManager.currentUserId
        return messageService.queryMaxChatSession(userId)
    }

    suspend fun getMessageById(id: Long): MessageChatSession? {
        val userId = UserProfileManager.currentUserId
        return messageService.getTargetSession(id, userId)
    }

    /**
     * Delegates to resetSendingStatus for this session under the current user.
     */
    suspend fun markSessionRead(sessionId: Long) {
        ChatMessageDb.resetSendingStatus(UserProfileManager.currentUserId, sessionId)
    }

    suspend fun fetchMessageDB(session: MessageChatSession): List<ChatMessage> {
        return withContext(Dispatchers.IO) {
            // The latest page of at most 30 rows, oldest first.
            return@withContext ChatMessageDb.loadRecentMessages(session.session)
        }
    }

    suspend fun fetchMessageDBMore(session: MessageChatSession, first: ChatMessage): List<ChatMessage> {
        return withContext(Dispatchers.IO) {
            // Pages from the given message rather than by page number, so the next page follows on
            // from what is already loaded (oldest first).
            return@withContext ChatMessageDb.loadMessagesBefore(session, first)
        }
    }

    suspend fun fetchMessageMaxMgs(session: MessageChatSession): Long {
        return withContext(Dispatchers.IO) {
            messageService.querySessionMaxMsgId(session)
        }
    }

    suspend fun fetchMessages(json: JSONObject): MessageList {
        return apiCall {
            chatService.fetchMessages(json)
        }
    }

    suspend fun readMessages(sessionId: Long, lastMsgId: Int, chatId: Long): JSONObject {
        return apiCall {
            return@apiCall chatService.readMessages(JSONObject().put("session_id", sessionId).put("session_type", lastMsgId).put("msgid", chatId))
        }
    }

    suspend fun deleteSession(cli: JSONObject) {
        safeApiCall {
            chatService.hideSession(cli)
        }
    }

    suspend fun deleteMessages(json: JSONObject) {
        safeApiCall {
            chatService.hideMessages(json)
        }
    }

    /**
     * Sends its JSON to the same hideMessages endpoint as deleteMessages; only the body supplied
     * by the caller differs.
     */
    suspend fun clearSession(cli: JSONObject) {
        safeApiCall {
            chatService.hideMessages(cli)
        }
    }

    /**
     * Calls chatService directly rather than through apiCall, so whatever apiCall does on failure
     * does not apply here. Requests at most 20 sessions starting from msgIdBegin, with mask and
     * anonymous_mask both set to 1.
     */
    suspend fun loadSessions(msgIdBegin: Long): ListSession {
        val userId = UserProfileManager.currentUserId
        val cli = JSONObject()
        cli.put("msgid_begin", msgIdBegin)
        cli.put("mask", 1)
        cli.put("anonymous_mask", 1)
        cli.put("limit", 20)
        return chatService.fetchSessions(cli)
    }

    suspend fun follow(id: Long): List<MessageFollow> {
        return withContext(Dispatchers.IO) {
            AppDatabase.getInstance().messageDao().getFollowsBefore(UserProfileManager.currentUserId, id)
        }
    }

    suspend fun updateFollowMessage(follow: MessageFollow) {
        withContext(Dispatchers.IO) {
            AppDatabase.getInstance().messageDao().updateFollow(follow)
        }
    }

    suspend fun followUnreadCount(): Long {
        return withContext(Dispatchers.IO) {
            AppDatabase.getInstance()
                .messageDao()
                .getUnreadFollowCount(UserProfileManager.currentUserId)
        }
    }

    suspend fun getLikeUnreadTotal(): Int {
        val userId = UserProfileManager.currentUserId
        return messageService.getAllSessionUnreadMsgCnt(userId)
    }

    suspend fun likeUnreadCount(): Long {
        return withContext(Dispatchers.IO) {
            val userId = UserProfileManager.currentUserId
            return@withContext AppDatabase.getInstance()
                .messageDao()
                .getUnreadLikeCount(userId)
        }
    }

    /**
     * msgId is a String here, unlike the Long ids the other queries take.
     */
    suspend fun loadMsgById(msgId: String): List<MessageLike> {
        return withContext(Dispatchers.IO) {
            AppDatabase.getInstance()
                .messageDao()
                .getLike(UserProfileManager.currentUserId, msgId)
        }
    }

    /**
     * For each like whose members list is non-empty, the first member's flag is set to the list
     * size; three members give members[0].flag = 3. With null or empty members the safe call skips
     * the assignment, and its right side, including the !!, is not evaluated.
     */
    suspend fun like(id: Long): List<MessageLike> {
        return withContext(Dispatchers.IO) {
            AppDatabase.getInstance()
                .messageDao()
                .getLikesBefore(UserProfileManager.currentUserId, id)
                .onEach { like -> like.members?.firstOrNull()?.flag = like.members!!.size }
        }
    }

    suspend fun updateLikeReadState(like: MessageLike) {
        withContext(Dispatchers.IO) {
            AppDatabase.getInstance().messageDao().updateLike(like)
        }
    }

    /**
     * Unlike the overload above, which saves one like, this passes an int to markLikeRead for the
     * current user.
     */
    suspend fun updateLikeReadState(notify: Int) {
        withContext(Dispatchers.IO) {
            AppDatabase.getInstance().messageDao().markLikeRead(UserProfileManager.currentUserId, notify)
        }
    }

    suspend fun updateFollowReadState(notify: Int) {
        withContext(Dispatchers.IO) {
            AppDatabase.getInstance().messageDao().markFollowRead(UserProfileManager.currentUserId, notify)
        }
    }

    /**
     * Deletes the session through deleteSession. Unlike deleteSessionDB, it leaves the session's
     * ChatMessageDb table in place.
     */
    suspend fun saveMessage(remove: MessageChatSession) {
        messageService.deleteSession(remove)
    }

    suspend fun saveMessages(messages: List<MessageChatSession>) {
        messageService.updateSession(messages)
    }

    /**
     * Follows the same flow as sendUpdateChat, but the event carries type 3 and takes msg_id from
     * newSession.msgId rather than from a separate argument.
     */
    suspend fun saveLocalChat(newSession: MessageChatSession, chatMessage: ChatMessage, id: Long) {
        scope.launch {
            messageService.updateSessionOne(newSession)
            try {
                val result = JSONObject()
                result.put("msg_id", newSession.msgId)
                result.put("status", 1)
                result.put("type", 3)
                delayOnLaunch()
                chatMessage.localId = id
                ChatMessageDb.saveMessage(
                    chatMessage,
                    chatMessage.toUser,
                    UserProfileManager.currentUserId
                )
                EventBus.getDefault().post(ChatSessionEvent(1, result))
            } catch (error: Throwable) {
                error.printStackTrace()
            }
        }
    }

    /**
     * Hands the session to updateSessionOneAsync rather than the updateSessionOne used by the chat
     * save paths.
     */
    suspend fun updateMessage(chatSession: MessageChatSession) {
        messageService.updateSessionOneAsync(chatSession)
    }

    suspend fun updateReadState(only: Int) {
        withContext(Dispatchers.IO) {
            AppDatabase.getInstance()
                .messageDao()
                .markReviewRead(UserProfileManager.currentUserId, only)
        }
    }

    suspend fun updateReadState(message: MessageReview) {
        withContext(Dispatchers.IO) {
            AppDatabase.getInstance().messageDao().updateReview(message)
        }
    }

    suspend fun reviewUnreadCount(): Long {
        return withContext(Dispatchers.IO) {
            AppDatabase.getInstance().messageDao().getUnreadReviewCount(UserProfileManager.currentUserId)
        }
    }

    /**
     * Only a ChatMessage is handled; any other type falls through the when and nothing happens.
     * The status is set to 3 before markDeleted and the event with code 6, so both receive the
     * updated object.
     */
    suspend fun deleteMessage(tips: Any) {
        withContext(Dispatchers.IO) {
            when (tips) {
                is ChatMessage -> {
                    messageService.setMessageBody(tips, 3)
                    tips.status = 3
                    ChatMessageDb.markDeleted(tips)
                    EventBus.getDefault().post(ChatSettingChangeEvent(6, tips))
                }
            }
        }
    }

    /**
     * Deletes the session row first, then drops the session's message table.
     */
    suspend fun deleteSessionDB(remove: MessageChatSession) {
        messageService.deleteSession(remove)
        ChatMessageDb.dropTable(remove)
    }

    companion object {

        /**
         * App-wide scope: coroutines launched here are not children of the caller, so they keep
         * running after the caller returns or is cancelled.
         */
        private val scope = AppScope.instance

        /**
         * A single MessageService shared by all instances; the private setter means only the
         * companion can replace it.
         */
        var messageService = MessageService()
            private set

        /**
         * Built through ApiServiceFactory on first access and reused after that; lazy's default
         * mode synchronizes that first creation across threads.
         */
        val chatService: ChatService by lazy {
            return@lazy createService(ChatService::class.java)
        }

        /**
         * Suspends only by yielding, which gives other coroutines a turn; it adds no fixed delay.
         */
        private suspend fun delayOnLaunch() = yield()

        private fun <S> createService(clazz: Class<S>): S {
            return ApiServiceFactory.create(clazz)
        }

        fun insertMessage(review: MessageReview) {
            scope.launch {
                AppDatabase.getInstance()
                    .messageDao()
                    .insertReview(review)
            }
        }

        /**
         * Runs on the scope's own dispatcher, whereas insertLike uses IO. The unread count is read
         * after insertFollow, and result is invoked inside the launched coroutine rather than in
         * the caller's context.
         */
        fun insertFollow(follow: MessageFollow, result: suspend (Long) -> Unit) {
            scope.launch {
                val messageDao = AppDatabase.getInstance().messageDao()
                messageDao.insertFollow(follow)
                val last = messageDao.getUnreadFollowCount(
                    UserProfileManager.currentUserId
                )
                result(last)
            }
        }

        /**
         * Calls updateLikeMember with the member before insertLike, then reads the unread like
         * count and passes it to result, all on the IO dispatcher.
         */
        fun insertLike(like: MessageLike, member: Member, result: suspend (Long) -> Unit) {
            scope.launch(Dispatchers.IO) {
                val messageDao = AppDatabase.getInstance().messageDao()
                messageDao.updateLikeMember(like, member)
                messageDao.insertLike(like)
                val last = messageDao.getUnreadLikeCount(
                    UserProfileManager.currentUserId
                )
                result(last)
            }
        }

        /**
         * Files the message under fromUser, whereas sendUpdateChat and saveLocalChat file under
         * toUser. The ChatSessionEvent carries the value returned by updateSessionOne. There is no
         * try block here, so an exception ends the coroutine before the event is posted.
         */
        fun insertChat(message: ChatMessage) {
            scope.launch {
                val updateSessionOne = messageService.updateSessionOne(message)
                ChatMessageDb.saveMessage(
                    message,
                    message.fromUser,
                    UserProfileManager.currentUserId
                )
                EventBus.getDefault().post(ChatSessionEvent(updateSessionOne))
            }
        }
    }

}
