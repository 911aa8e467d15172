/*
 * Room row recording a push message that must not be shown, keyed by its message id, with its
 * payload and its creation and expiry times.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson

/**
 * 不展示push数据存储表
 */
@Entity(tableName = "push_data_not_show_filter")
data class PushFilterEntity(
    /**
     * 主键:
     * push msgId
     */
    @PrimaryKey
    @ColumnInfo(name = "push_msg_id")
    val pushMsgId: String,

    /**
     * push内容
     */
    @ColumnInfo(name = "push_msg_data")
    val pushMsgData: String,

    /**
     * 创建时间
     */
    @ColumnInfo(name = "create_time")
    val createTime: Long,

    /**
     * 过期时间
     */
    @ColumnInfo(name = "expire_time")
    val expireTime: Long
) {
    override fun toString(): String {
        // Serializes the whole row to JSON with a new Gson instance on each call.
        return Gson().toJson(this)
    }

    companion object
}
