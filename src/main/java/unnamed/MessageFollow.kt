package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.garnenix.us.maga.api.entity.Member

/**
 * A new-follower notification kept in maga.db for its owner: the follower (member, fromUserId);
 * haveRead 0 is unread, 1 read.
 */
@Entity(tableName = "MessageFollow")
class MessageFollow(
    @PrimaryKey @ColumnInfo(name = "id") var id: String,
    @ColumnInfo(name = "owner") var owner: Long,
    @ColumnInfo(name = "fromUserId") var fromUserId: Long,
    @ColumnInfo(name = "type") var type: Int,
    @ColumnInfo(name = "subType") var subType: Int,
    @ColumnInfo(name = "createTime") var createTime: Long,
    @ColumnInfo(name = "haveRead") var haveRead: Int,
    @ColumnInfo(name = "member") var member: Member?,
)
