package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.garnenix.us.maga.api.entity.Topic

/**
 * A topic the user published under, with when; a later post under the same topic replaces the
 * row, so the time is the last use.
 */
@Entity(tableName = "TopicHistory")
class TopicRecord(
    @PrimaryKey @ColumnInfo(name = "topicId") val topicId: Long,
    @ColumnInfo(name = "categoryId") val categoryId: Long,
    @ColumnInfo(name = "topic") val topic: Topic,
    @ColumnInfo(name = "time") val time: Long,
)
