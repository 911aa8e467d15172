package unnamed

/**
 * A range of positions, from start to end: the feed item type FeedItem under the name Post uses.
 */
interface IndexRange : FeedItem
