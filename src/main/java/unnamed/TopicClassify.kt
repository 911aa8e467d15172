package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One topic category of the topic picker (/topic/categories_in_addpage); id 0 and below stands
 * for the picker's own history tab.
 */
class TopicClassify(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("name") var name: String? = null
)
