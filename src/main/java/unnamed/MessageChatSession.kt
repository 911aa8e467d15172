package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.garnenix.us.maga.ui.message.entity.MessageSession

/**
 * A chat session of the logged-in user (owner) with another member (targetId), as maga.db keeps
 * it: the last message's ids and time, the unread count, and the session itself as JSON.
 */
@Entity(tableName = "MsgSession")
class MessageChatSession(
    @PrimaryKey @ColumnInfo(name = "id") var id: String,
    @ColumnInfo(name = "owner") var owner: Long,
    @ColumnInfo(name = "target_id") var targetId: Long,
    @ColumnInfo(name = "session_type") var sessionType: Int,
    @ColumnInfo(name = "session_id") var sessionId: Long,
    @ColumnInfo(name = "msg_id") var msgId: Long,
    @ColumnInfo(name = "local_id") var localId: Long,
    @ColumnInfo(name = "time") var time: Long,
    @get:JvmName("getIsOfficial") @ColumnInfo(name = "is_official") var isOfficial: Int,
    @ColumnInfo(name = "unread_cnt") var unreadCnt: Int,
    @ColumnInfo(name = "session") var session: MessageSession,
) {
    override fun toString(): String =
        "MessageChatSession(id=$id, owner=$owner, targetId=$targetId, sessionId=$sessionId, msgId=$msgId, time=$time, unreadCnt=$unreadCnt)"
}
