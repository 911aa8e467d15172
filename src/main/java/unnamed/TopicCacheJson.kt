/*
 * Gson cache shape holding an optional mutable topic list under "list".
 */
package unnamed

import com.garnenix.us.maga.api.entity.Topic
import com.google.gson.annotations.SerializedName

data class TopicCacheJson(
    @field:SerializedName("list")
    val list: MutableList<Topic>? = null
)
