package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One push already shown (push_pull_filter_db): its id, the post id that the pull request sends
 * back as excluded, its data, and when it was stored and expires.
 */
@Entity(tableName = "push_deduplication_show_filter")
data class PushDeduplicationEntity(
    @PrimaryKey
    @ColumnInfo(name = "push_msg_id")
    val pushMsgId: String,
    @ColumnInfo(name = "push_post_id")
    val pushPostId: Long,
    @ColumnInfo(name = "push_msg_data")
    val pushMsgData: String,
    @ColumnInfo(name = "create_time")
    val createdAt: Long,
    @ColumnInfo(name = "expire_time")
    val expiredAt: Long
)
