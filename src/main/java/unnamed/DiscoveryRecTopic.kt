package unnamed

import com.garnenix.us.maga.api.entity.Topic
import com.google.gson.annotations.SerializedName

/**
 * Answer of /topic/attention_recommend_list: a titled section of recommended topics.
 * newTopic, shouldInsert and offset are set locally to put a followed topic at the head.
 */
data class DiscoveryRecTopic(
    @SerializedName("title") var title: String? = null,
    @SerializedName("cover") var cover: Long = 0L,
    @SerializedName("desc") var desc: String? = null,
    @SerializedName("list") var topics: List<Topic>? = null
) {
    @SerializedName("offset")
    var offset: Long? = null

    var newTopic: Topic? = null

    var shouldInsert: Boolean = false

    fun showHeader(): Boolean = !title.isNullOrEmpty()

    fun hasTopics(): Boolean = !topics.isNullOrEmpty()
}
