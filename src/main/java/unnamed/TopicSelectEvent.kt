package unnamed

import com.garnenix.us.maga.api.entity.Topic

/**
 * A topic tapped in the topic picker; type tells where: 0 history row, 1 topic list, 2 search.
 */
class TopicSelectEvent(val topic: Topic?, val type: Int)
