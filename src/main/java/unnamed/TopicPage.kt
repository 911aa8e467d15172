package unnamed

import com.garnenix.us.maga.api.entity.Topic
import com.google.gson.annotations.SerializedName

/**
 * The topic tab page: the topics recommended to the user and the topic list.
 */
class TopicPage(
    @SerializedName("rec_list") var recommendTopics: List<Topic>? = null,
    @SerializedName("list") var topics: List<Topic>? = null
)
