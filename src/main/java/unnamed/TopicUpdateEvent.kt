package unnamed

import com.garnenix.us.maga.api.entity.Topic

/**
 * A topic was followed (type 1, to be listed at position) or unfollowed (type 2).
 */
class TopicUpdateEvent(val type: Int, val position: Int, val topic: Topic?)
