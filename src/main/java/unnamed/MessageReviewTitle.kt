package unnamed

/**
 * The title row above the review messages (its holder shows a fixed title).
 */
class MessageReviewTitle
