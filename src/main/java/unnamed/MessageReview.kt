package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review

/**
 * A comment or reply notification kept in maga.db for its owner, as MessageReviewHolder reads it:
 * type 40, subType what was commented on (100 a post, 110 a comment), who wrote it (member), the
 * comment replied to (reply), the post and the new comment (review); haveRead 0 is unread, 1 read.
 */
@Entity(tableName = "MessageReview")
class MessageReview(
    @PrimaryKey @ColumnInfo(name = "id") var id: String,
    @ColumnInfo(name = "owner") var owner: Long,
    @ColumnInfo(name = "type") var type: Int,
    @ColumnInfo(name = "subType") var subType: Int,
    @ColumnInfo(name = "createTime") var createTime: Long,
    @ColumnInfo(name = "haveRead") var haveRead: Int,
    @ColumnInfo(name = "member") var member: Member?,
    @ColumnInfo(name = "reply") var reply: Review?,
    @ColumnInfo(name = "post") var post: Post?,
    @ColumnInfo(name = "review") var review: Review?,
)
