package unnamed

import com.garnenix.us.maga.api.entity.Topic

/**
 * The text row of a post's detail page: the post's text and its topic.
 */
class PostHeaderItem(var text: String?, var topic: Topic?) {
    fun updateContent(content: String?) {
        text = content
    }

    fun updateTopic(topic: Topic?) {
        this.topic = topic
    }
}
