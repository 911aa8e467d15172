package com.garnenix.us.maga.ui.message.entity

import android.os.Parcelable
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.model.MessageRepository
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A chat with another member as /chat/sessions gives it: the session's ids, the unread count, the
 * other member and the last message.
 */
@Parcelize
class MessageSession(
    @SerializedName("session_id") var sessionId: Long = 0L,
    @SerializedName("session_type") var sessionType: Int = 1,
    @SerializedName("unread") var unread: Int = 0,
    var visible: Boolean = true,
    @SerializedName("other") var other: Member? = null,
    @get:JvmName("getOtherMidValue") var otherMid: Long = 0L,
    @SerializedName("message") var message: ChatMessage? = null,
) : Parcelable {

    /** The member's id, or otherMid when the member is not known. */
    fun getOtherMid(): Long = other?.id ?: otherMid

    companion object {

        /** The key of the session of owner with the member other. */
        @JvmStatic
        fun buildId(owner: Long, other: Long): String = "${owner}_$other"

        /**
         * Keeps a chat message that came by push (MessageRepository.insertChat: the session with its
         * sender gets it as its last message and one more unread, the message goes into the chat's
         * table, and ChatSessionEvent tells an open chat and the session list).
         */
        @JvmStatic
        fun handleChatMessage(msg: ChatMessage) {
            MessageRepository.insertChat(msg)
        }
    }
}
