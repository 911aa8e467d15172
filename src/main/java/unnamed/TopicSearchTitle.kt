package unnamed

/**
 * The header row ("search results") between history topics and results in a topic search list.
 */
class TopicSearchTitle
