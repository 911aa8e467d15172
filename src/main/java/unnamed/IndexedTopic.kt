package unnamed

import com.garnenix.us.maga.api.entity.Topic

/**
 * A holder exists for keeping topic with its index
 */
class IndexedTopic(

    val index: Int,

    val data: Topic
)
