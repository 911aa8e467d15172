package unnamed

import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Topic
import com.solvevio.json.JsonUtil

/**
 * The topic picker's two histories, kept as JSON in preferences: topics chosen for a post
 * (newest first) and topics chosen from a search.
 */
object TopicHistory {
    private const val KEY_SELECT = "publish_topic_select_history"
    private const val KEY_SEARCH = "publish_topic_search_history"

    private fun read(key: String): List<Topic> {
        val json = UiUtils.getPreferences(MagaSharedPreferences.Common).getString(key, null) ?: return emptyList()
        return try {
            JsonUtil.fromJson(json, TopicCacheJson::class.java)?.list ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun write(key: String, topics: List<Topic>) {
        UiUtils.getPreferences(MagaSharedPreferences.Common).edit()
            .putString(key, JsonUtil.toJson(TopicCacheJson(topics.toMutableList()))).apply()
    }

    fun getSelectHistory(): List<Topic> = read(KEY_SELECT)

    fun saveSelectHistory(topics: List<Topic>) = write(KEY_SELECT, topics)

    fun getSearchHistory(): List<Topic> = read(KEY_SEARCH)

    fun saveSearchHistory(topics: List<Topic>) = write(KEY_SEARCH, topics)
}
