package unnamed

/**
 * A range of positions, from start to end: the feed item type IntRange2 under the name Post uses.
 */
interface IndexRange : IntRange2
