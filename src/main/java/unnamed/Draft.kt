package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.draft.entity.DraftPost

/**
 * One row of DraftDB: a post or comment draft and where its upload stands (status 0 draft,
 * 1 sending, 4 failed, 16 done; type is the error kind that DraftManager records).
 */
@Entity(tableName = "Draft")
class DraftEntity(
    @PrimaryKey @ColumnInfo(name = "draftId") var id: Long,
    @ColumnInfo(name = "owner") var owner: Long,
    @ColumnInfo(name = "status") var status: Int,
    @ColumnInfo(name = "type") var type: Int,
    @ColumnInfo(name = "createTime") var createTime: Long,
    @ColumnInfo(name = "updateTime") var updateTime: Long,
    @ColumnInfo(name = "errorMsg") var errorMsg: String?,
    @ColumnInfo(name = "data") var post: DraftPost,
) {
    /**
     * Before its row is shown: a draft still marked as sending while no upload of it runs in this
     * process has failed, so the row offers retry.
     */
    fun prepare() {
        if (status == 1 && DraftManager.drafts[id]?.isActive != true) status = 4
    }
}

typealias Draft = DraftEntity
