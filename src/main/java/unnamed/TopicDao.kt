package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TopicDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: TopicRecord)

    /**
     * Newest first, used before the given time (a page cursor; Long.MAX_VALUE for the first
     * page).
     */
    @Query("SELECT * FROM TopicHistory WHERE time < :time ORDER BY time DESC LIMIT 20")
    fun queryHistory(time: Long): List<TopicRecord>
}
