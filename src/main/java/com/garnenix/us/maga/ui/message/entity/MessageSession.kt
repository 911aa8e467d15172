package com.garnenix.us.maga.ui.message.entity

import android.os.Parcelable
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.storage.AppDatabase
import kotlinx.parcelize.Parcelize
import unnamed.ChatMessageDb
import unnamed.JsonField
import unnamed.Logger
import unnamed.MessageChatSession

/**
 * A chat with another member as /chat/sessions gives it: the session's ids, the unread count, the
 * other member and the last message.
 */
@Parcelize
class MessageSession(
    @JsonField("session_id") var sessionId: Long = 0L,
    @JsonField("session_type") var sessionType: Int = 1,
    @JsonField("unread") var unread: Int = 0,
    var visible: Boolean = true,
    @JsonField("other") var other: Member? = null,
    @get:JvmName("getOtherMidValue") var otherMid: Long = 0L,
    @JsonField("message") var message: ChatMessage? = null,
) : Parcelable {

    /** The member's id, or otherMid when the member is not known. */
    fun getOtherMid(): Long = other?.id ?: otherMid

    companion object {

        /** The key of the session of owner with the member other. */
        @JvmStatic
        fun buildId(owner: Long, other: Long): String = "${owner}_$other"

        /**
         * Keeps a chat message that came by push: the message goes into the chat's table, and the
         * session with its sender gets it as its last message and one more unread; then the
         * unread crumbs are counted again.
         */
        @JvmStatic
        fun handleChatMessage(msg: ChatMessage) {
            try {
                val me = UserProfileManager.currentUserId
                val other = if (msg.fromUser == me) msg.toUser else msg.fromUser
                val dao = AppDatabase.getInstance().messageDao()
                val chatSession = dao.getSession(other, me) ?: MessageChatSession(
                    buildId(me, other), me, other, msg.sessionType, msg.sessionId, 0L, 0L, 0L,
                    msg.targetMember?.official ?: 0, 0,
                    MessageSession(msg.sessionId, msg.sessionType, 0, true, msg.targetMember, other, null)
                )
                chatSession.msgId = msg.msgId
                chatSession.time = msg.time
                chatSession.session.message = msg
                if (msg.fromUser != me) {
                    chatSession.unreadCnt += 1
                    chatSession.session.unread = chatSession.unreadCnt
                }
                dao.insertSession(chatSession)
                ChatMessageDb.saveMessage(msg, other, me)
                CrumbDelegate.refreshSessionUnread(true)
            } catch (t: Throwable) {
                Logger.error("MessageSession", t)
            }
        }
    }
}
