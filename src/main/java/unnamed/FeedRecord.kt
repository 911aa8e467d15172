package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.garnenix.us.maga.api.entity.Post

/**
 * One cached post of a home-feed tab, at its position in the list. The same post may be cached
 * in several tabs.
 */
@Entity(tableName = "FEED", primaryKeys = ["id", "tab_index"])
class FeedRecord(
    @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "type") val type: Int,
    @ColumnInfo(name = "post") val post: Post?,
    @ColumnInfo(name = "position") val position: Int,
    @ColumnInfo(name = "tab_index") val tabIndex: Int,
)
