package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Where a local file (path and content md5) was uploaded to, so the same file is not sent
 * twice.
 */
@Entity(tableName = "UploadRecord")
class UploadRecord {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0

    @ColumnInfo(name = "path")
    var path: String? = null

    @ColumnInfo(name = "objectPath")
    var objectPath: String? = null

    @ColumnInfo(name = "md5")
    var md5: String? = null
}
