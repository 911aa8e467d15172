/*
 * Room access to push deduplication records: it inserts records while ignoring primary-key
 * duplicates, looks them up by push message id, purges those that expire before a cutoff, and
 * lists recent push post ids.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/**
 * 推送去重 Room 数据访问接口
 */
@Dao
interface PushDeduplicationDao {

  /**
   * 插入推送记录
   * @return 插入的行ID，如果主键冲突则返回-1
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  fun insert(record: PushDeduplicationEntity): Long

  /**
   * 根据推送消息ID查找记录
   */
  @Query("""
        SELECT * FROM push_deduplication_show_filter 
        WHERE push_msg_id = :pushMsgId
    """)
  fun findByPushMsgId(pushMsgId: String): PushDeduplicationEntity?

  /**
   * 删除过期记录
   */
  @Query("""
        DELETE FROM push_deduplication_show_filter 
        WHERE 
        expire_time < :expireTime 
    """)
  fun deleteExpired(expireTime: Long)

  /**
   * 获取最近推送的push_post_id列表
   */
  @Query(
    """
        SELECT  push_post_id   FROM push_deduplication_show_filter 
        WHERE 
        create_time <= :currentTime  
        AND :currentTime - create_time < 24*60*60*1000
        ORDER BY create_time  DESC
        LIMIT 7 
    """
  )
  /**
   * Example: with currentTime 100000000, rows created from 13600001 to 100000000 qualify, because
   * 24 hours is 86400000 ms; at most the seven newest are returned.
   */
  @Transaction
  fun findRecentPushPostIds(currentTime: Long): List<Long>

}
