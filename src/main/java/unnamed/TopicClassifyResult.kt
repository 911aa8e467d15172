package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The topic categories of the topic picker.
 */
class TopicClassifyResult(@SerializedName("list") var list: List<TopicClassify>? = null)
