package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.storage.sqlite.MessageLike
import com.solvevio.json.JsonUtil

/**
 * Notifications (comments and replies, likes, new followers) and chat sessions, each row kept
 * per owner (the logged-in user it was received for).
 */
@Dao
interface MessageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReview(review: MessageReview)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLike(like: MessageLike)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFollow(follow: MessageFollow)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSession(session: MessageChatSession)

    @Delete
    fun deleteLike(like: MessageLike)

    @Delete
    fun deleteReview(review: MessageReview)

    @Delete
    fun deleteFollow(follow: MessageFollow)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateReview(review: MessageReview)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateLike(like: MessageLike)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateFollow(follow: MessageFollow)

    /**
     * A new follower replaces the earlier notifications from the same user.
     */
    @Transaction
    fun saveFollow(follow: MessageFollow) {
        getFollowsFrom(follow.fromUserId).forEach { deleteFollow(it) }
        insertFollow(follow)
    }

    /**
     * Puts user first among the likers of the unread like notifications of the same target (once)
     * and writes the list to each of them and to the new notification.
     */
    @Transaction
    fun updateLikeMember(like: MessageLike, user: Member) {
        val members = ArrayList<Member>()
        members.add(user)
        getUnreadLikes(like.owner, like.targetId).firstOrNull()?.members?.filterTo(members) { it.id != user.id }
        like.members = members
        updateLikeMembers(JsonUtil.toJson(members), like.targetId)
    }

    fun saveObject(obj: Any) {
        when (obj) {
            is MessageReview -> insertReview(obj)
            is MessageLike -> insertLike(obj)
            is MessageFollow -> saveFollow(obj)
            is MessageChatSession -> insertSession(obj)
        }
    }

    /** Deletes a notification of any kind (review, like or new follower). */
    fun delete(obj: Any) {
        when (obj) {
            is MessageReview -> deleteReview(obj)
            is MessageLike -> deleteLike(obj)
            is MessageFollow -> deleteFollow(obj)
        }
    }

    @Query("UPDATE MessageReview SET haveRead=:read WHERE owner=:owner;")
    fun markReviewRead(owner: Long, read: Int)

    @Query("UPDATE MessageLike SET members=:membersJson WHERE targetId=:targetId AND haveRead == 0;")
    fun updateLikeMembers(membersJson: String?, targetId: Long): Int

    @Query("UPDATE MessageLike SET haveRead=:read WHERE owner=:owner;")
    fun markLikeRead(owner: Long, read: Int)

    @Query("UPDATE MessageFollow SET haveRead=:read WHERE owner=:owner;")
    fun markFollowRead(owner: Long, read: Int)

    @Query("DELETE FROM MsgSession WHERE id=:id ;")
    fun deleteSession(id: String?): Int

    @Query("SELECT * FROM MessageReview WHERE createTime<:createTime AND owner=:owner ORDER BY createTime DESC LIMIT 50;")
    fun getReviewsBefore(owner: Long, createTime: Long): List<MessageReview>

    @Query("SELECT * FROM MessageReview WHERE createTime<:createTime1 AND createTime>:createTime2 AND owner=:owner ORDER BY createTime DESC LIMIT 50;")
    fun getReviewsBetween(owner: Long, createTime1: Long, createTime2: Long): List<MessageReview>

    @Query("SELECT * FROM MessageLike WHERE id=:id AND owner=:owner LIMIT 1;")
    fun getLike(owner: Long, id: String?): List<MessageLike>

    @Query("SELECT * FROM MessageLike WHERE createTime<:createTime AND owner=:owner ORDER BY createTime DESC LIMIT 20;")
    fun getLikesBefore(owner: Long, createTime: Long): List<MessageLike>

    @Query("SELECT * FROM MessageLike WHERE targetId=:targetId AND owner=:owner AND haveRead == 0;")
    fun getUnreadLikes(owner: Long, targetId: Long): List<MessageLike>

    @Query("SELECT * FROM MessageFollow WHERE createTime<:createTime AND owner=:owner ORDER BY createTime DESC LIMIT 20;")
    fun getFollowsBefore(owner: Long, createTime: Long): List<MessageFollow>

    @Query("SELECT * FROM MessageFollow WHERE fromUserId=:fromUserId")
    fun getFollowsFrom(fromUserId: Long): List<MessageFollow>

    @Query("SELECT * FROM MsgSession WHERE owner=:id AND time<:time ORDER BY time DESC LIMIT 50;")
    fun getSessionsBefore(id: Long, time: Long): List<MessageChatSession>

    @Query("SELECT * From MsgSession where target_id=:id AND owner=:owner LIMIT 1;")
    fun getSession(id: Long, owner: Long): MessageChatSession?

    @Query("SELECT * FROM MsgSession WHERE is_official=1 AND owner=:owner")
    fun getOfficialSessions(owner: Long): List<MessageChatSession>

    @Query("SELECT * FROM MsgSession WHERE owner=:id")
    fun getSessions(id: Long): List<MessageChatSession>

    @Query("SELECT * FROM MsgSession WHERE owner=:id ORDER BY time DESC LIMIT 50;")
    fun getRecentSessions(id: Long): List<MessageChatSession>

    @Query("SELECT SUM(unread_cnt) FROM MsgSession WHERE owner=:owner;")
    fun getUnreadCount(owner: Long): Int

    @Query("SELECT Max(msg_id) FROM MsgSession WHERE owner=:owner AND msg_id >0;")
    fun getMaxMsgId(owner: Long): Long

    @Query("SELECT COUNT(*) FROM MessageFollow WHERE haveRead=0 AND owner=:owner;")
    fun getUnreadFollowCount(owner: Long): Long

    @Query("SELECT COUNT(*) FROM MessageReview WHERE haveRead=0 AND owner=:owner;")
    fun getUnreadReviewCount(owner: Long): Long

    @Query("SELECT COUNT(*) FROM MessageLike WHERE haveRead=0 AND owner=:owner;")
    fun getUnreadLikeCount(owner: Long): Long
}
