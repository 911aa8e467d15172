/*
 * Room access to the Draft table: insert with replace on key conflict, whole-row or single-column
 * updates, delete by id, and reads keyed on id and the integer status.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.garnenix.us.maga.draft.entity.DraftPost

@Dao
interface DraftDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDraft(draft: Draft)

    @Update
    fun updateDraft(draft: Draft)

    /**
     * Bulk move of all rows from one status to another.
     */
    @Query("UPDATE Draft SET status=:status WHERE status = :byStatus")
    fun updateStatusByStatus(byStatus: Int, status: Int)

    @Query("UPDATE Draft SET status=:status WHERE draftId = :draftId")
    fun updateDraftStatus(draftId: Long, status: Int)

    @Query("UPDATE Draft SET data=:draftPost WHERE draftId = :draftId")
    fun updateDraftData(draftId: Long, draftPost: DraftPost)

    @Query("DELETE FROM Draft WHERE draftId=:draftId;")
    fun deleteDraft(draftId: Long)

    /**
     * Status 0 marks pending; when several rows match, Room returns the first one.
     */
    @Query("SELECT * FROM Draft WHERE status=0;")
    fun getPendingDraft(): Draft?

    @Query("SELECT * FROM Draft WHERE draftId=:draftId;")
    fun getDraftById(draftId: Long): Draft?

    @Query("SELECT * FROM Draft WHERE draftId=:draftId AND status=:status;")
    fun getDraftByIdAndStatus(draftId: Long, status: Int): Draft?

    @Query("SELECT * FROM Draft WHERE status > 0;")
    fun getInProgressDrafts(): List<Draft>

    /**
     * Only statuses 1 to 15 count here; a status of 16 or above is in progress but not active.
     */
    @Query("SELECT * FROM Draft WHERE status > 0 AND status < 16;")
    fun getActiveDrafts(): List<Draft>
}
