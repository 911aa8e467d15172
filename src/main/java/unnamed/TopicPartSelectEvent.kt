package unnamed

import com.garnenix.us.maga.api.entity.TopicPart

/**
 * A topic section tapped in the topic picker.
 */
class TopicPartSelectEvent(val part: TopicPart?)
