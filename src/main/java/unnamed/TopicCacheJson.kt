package unnamed

import com.garnenix.us.maga.api.entity.Topic

/**
 * The list is stored under the JSON key "list" and defaults to null.
 */
data class TopicCacheJson(
    @field:JsonName("list")
    val list: MutableList<Topic>? = null
)
