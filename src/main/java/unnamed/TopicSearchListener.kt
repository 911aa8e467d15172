package unnamed

import com.garnenix.us.maga.api.entity.Topic

/**
 * Answers of a topic search (TopicSheetViewModel, UgcAuditModel): the history topics matched by
 * name, the result page, whether history may be shown, and whether more pages follow.
 */
interface TopicSearchListener {
    fun result(
        searchTopicHistory: MutableMap<String, Topic>?,
        searchTopicResult: MutableList<Topic>?,
        enableHistory: Boolean,
        hasMoreResult: Boolean
    )

    fun onError(e: Exception?)
}
