package com.garnenix.us.maga.storage.service

import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.storage.AppDatabase
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.garnenix.us.maga.ui.message.entity.MessageSession
import kotlinx.coroutines.withContext
import unnamed.ChatMessageDb
import unnamed.MessageChatSession

/**
 * The chat sessions of maga.db (MsgSession, one row per owner and other member) for the logged-in
 * user. Every call runs on the database's own thread.
 */
class MessageService {

    private val dao get() = AppDatabase.getInstance().messageDao()

    private suspend fun <T> db(block: () -> T): T = withContext(AppDatabase.dispatcher) { block() }

    suspend fun queryAllOfficialSession(): List<MessageChatSession> =
        db { dao.getOfficialSessions(UserProfileManager.currentUserId) }

    suspend fun queryAllSession(): List<MessageChatSession> = db { dao.getSessions(UserProfileManager.currentUserId) }

    /**
     * A page of at most 50 sessions, newest first: the latest ones for a time of 0, else those
     * older than time (the last session's time of the page before).
     */
    suspend fun queryChatSession(time: Long, userId: Long, onlyChatMessages: Boolean): List<MessageChatSession> =
        db { if (time == 0L) dao.getRecentSessions(userId) else dao.getSessionsBefore(userId, time) }

    suspend fun queryMaxChatSession(userId: Long): Long = db { dao.getMaxMsgId(userId) }

    /** The session with the member targetId, or null. */
    suspend fun getTargetSession(targetId: Long, userId: Long): MessageChatSession? = db { dao.getSession(targetId, userId) }

    suspend fun querySessionMaxMsgId(session: MessageChatSession): Long = db { ChatMessageDb.getMaxMessageId(session) }

    suspend fun getAllSessionUnreadMsgCnt(userId: Long): Int = db { dao.getUnreadCount(userId) }

    suspend fun deleteSession(session: MessageChatSession) {
        db { dao.deleteSession(session.id) }
    }

    suspend fun updateSession(sessions: List<MessageChatSession>) {
        db { sessions.forEach { dao.insertSession(it) } }
    }

    suspend fun updateSessionOne(session: MessageChatSession) {
        db { dao.insertSession(session) }
    }

    fun updateSessionOneAsync(session: MessageChatSession) {
        AppDatabase.getInstance().queryExecutor.execute { dao.insertSession(session) }
    }

    /**
     * Makes a received or sent message the last one of its session (created when there is none);
     * a received one adds one unread.
     */
    suspend fun updateSessionOne(message: ChatMessage): MessageChatSession = db {
        val me = UserProfileManager.currentUserId
        val other = if (message.fromUser == me) message.toUser else message.fromUser
        val session = dao.getSession(other, me) ?: MessageChatSession(
            MessageSession.buildId(me, other), me, other, message.sessionType, message.sessionId, 0L, 0L, 0L,
            message.targetMember?.official ?: 0, 0,
            MessageSession(message.sessionId, message.sessionType, 0, true, message.targetMember, other, null)
        )
        session.msgId = message.msgId
        session.time = message.time
        session.session.message = message
        if (message.fromUser != me) {
            session.unreadCnt += 1
            session.session.unread = session.unreadCnt
        }
        dao.insertSession(session)
        session
    }

    /** Gives the stored last message of the message's session the status (3: deleted) when it is this one. */
    suspend fun setMessageBody(message: ChatMessage, status: Int) {
        db {
            val me = UserProfileManager.currentUserId
            val session = dao.getSession(if (message.fromUser == me) message.toUser else message.fromUser, me)
            if (session != null && session.session.message?.msgId == message.msgId) {
                session.session.message?.status = status
                dao.insertSession(session)
            }
        }
    }
}
