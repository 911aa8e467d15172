package unnamed

import com.garnenix.us.maga.api.entity.TopicDetail

/**
 * Receives the topic detail that TopicViewModel.topicDetail fetched, or its failure.
 */
interface TopicDetailCallback {
    fun onTopic(topicDetail: TopicDetail)

    fun onFailed(t: Throwable)
}
