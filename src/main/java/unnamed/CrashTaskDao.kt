package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
abstract class CrashTaskDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(task: CrashTask)

    @Update
    abstract fun update(task: CrashTask)

    /**
     * The oldest record not yet reported, those tried least first.
     */
    @Query("SELECT * FROM CrashTask WHERE reported = 0 ORDER BY report_count, ct LIMIT 1")
    abstract fun getPendingTask(): CrashTask?

    /**
     * A DAO holds nothing of its own; InsightDatabase.close() closes the database.
     */
    fun close() {
    }
}
