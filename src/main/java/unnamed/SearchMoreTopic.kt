package unnamed

/**
 * The "more topics" row after the first topics of a complex search result.
 */
class SearchMoreTopic
