package unnamed

/**
 * The empty-collection row (CollectEmptyHolder) with its text.
 */
class CollectEmpty(val text: String)
