/*
 * Wraps a list of topics so it can be passed around as one value.
 */
package unnamed

import com.garnenix.us.maga.api.entity.Topic

class TopicListHolder(val topics: List<Topic>) {

}
