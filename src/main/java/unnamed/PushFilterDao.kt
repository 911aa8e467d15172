/*
 * Room access to the push_data_not_show_filter table, with times held as Long millisecond values.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface PushFilterDao {


    /**
     * REPLACE overwrites a conflicting row, and the returned Long is the inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    fun insert(filter: PushFilterEntity): Long


    /**
     * Removes rows whose expire_time is strictly before the given time, so a row expiring exactly
     * then stays.
     */
    @Query("""
        DELETE FROM push_data_not_show_filter 
        WHERE 
        :expireTime > expire_time
    """)
    @Transaction
    fun deleteExpired(expireTime: Long)

    /**
     * 拿一个比较新的未显示过的。
     */
    @Query(
        """
        SELECT * FROM push_data_not_show_filter 
        WHERE 
        expire_time >= :currentTime  
        AND :currentTime - create_time > 15*60*1000
        ORDER BY create_time  DESC
        LIMIT 1 
    """
    )
    /**
     * Returns the newest row that is unexpired and was created more than 900000 ms before
     * currentTime. For example, at currentTime 1000000 a row created at 50000 qualifies (950000
     * ms), but one created at 200000 does not (800000 ms).
     */
    @Transaction
    fun findUnshownFilter(currentTime: Long):PushFilterEntity?

    @Query(
        """
        DELETE FROM push_data_not_show_filter 
        WHERE 
        push_msg_id == :msgId 
    """
    )
    /**
     * Deletes every row with that message id.
     */
    @Transaction
    fun deleteByMsgId(msgId: String)

}
