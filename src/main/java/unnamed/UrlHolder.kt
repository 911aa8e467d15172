package unnamed

/**
 * A row that opens url in the browser (MessageFeedbackHolder).
 */
class UrlHolder(val url: String)
