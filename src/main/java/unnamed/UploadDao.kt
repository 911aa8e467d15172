package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface UploadDao {

    @Query("SELECT * FROM UploadRecord WHERE path = :path AND md5 = :md5 ORDER BY id DESC LIMIT 1")
    fun query(path: String, md5: String): UploadRecord?

    @Insert
    fun insert(record: UploadRecord): Long
}
