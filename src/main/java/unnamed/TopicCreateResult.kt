package unnamed

import com.garnenix.us.maga.api.entity.Topic
import com.google.gson.annotations.SerializedName

/**
 * The answer of /topic/create: the new topic.
 */
class TopicCreateResult(@SerializedName("topic") var topic: Topic? = null)
