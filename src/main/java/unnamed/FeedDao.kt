package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FeedDao {
    @Query("SELECT * FROM FEED WHERE tab_index = :tabIndex ORDER BY position")
    fun loadTab(tabIndex: Int): List<FeedRecord>

    @Query("DELETE FROM FEED WHERE tab_index = :tabIndex")
    fun clearTab(tabIndex: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(records: List<FeedRecord>)
}
