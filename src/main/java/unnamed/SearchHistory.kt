package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One search term in the app database's search history.
 */
@Entity(tableName = "search_history")
class SearchHistory(
    @PrimaryKey(autoGenerate = true) var cid: Long = 0,
    var content: String? = null,
    var updateTime: Long = 0
)
