package unnamed

/**
 * A search result (a topic or a member) was opened, so the search screen keeps its query in the
 * history.
 */
class TopicDetailOpenEvent
