package unnamed

/**
 * The list item that heads the recommended topics of the topic page.
 */
class TopicRecommendHeaderItem
