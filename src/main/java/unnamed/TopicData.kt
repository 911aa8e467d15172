package unnamed

/**
 * The topic of a request body (PostTopicRequest): the app's Topic.
 */
typealias TopicData = com.garnenix.us.maga.api.entity.Topic
