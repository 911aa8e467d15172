package unnamed

/**
 * The post of a request body (PostTopicRequest): the app's Post.
 */
typealias PostData = com.garnenix.us.maga.api.entity.Post
