package unnamed

/**
 * Title row above the hot topics of the discovery tab.
 */
class TopicHotHeader(val name: String)
