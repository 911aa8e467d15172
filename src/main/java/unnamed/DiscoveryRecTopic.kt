package unnamed

import com.garnenix.us.maga.api.entity.Topic

/**
 * Answer of /topic/attention_recommend_list: a titled section of recommended topics.
 * newTopic, shouldInsert and offset are set locally to put a followed topic at the head.
 */
data class DiscoveryRecTopic(
    @JsonField("title") var title: String? = null,
    @JsonField("cover") var cover: Long = 0L,
    @JsonField("desc") var desc: String? = null,
    @JsonField("list") var topics: List<Topic>? = null
) {
    @JsonField("offset")
    var offset: Long? = null

    var newTopic: Topic? = null

    var shouldInsert: Boolean = false

    fun showHeader(): Boolean = !title.isNullOrEmpty()

    fun hasTopics(): Boolean = !topics.isNullOrEmpty()
}
