package unnamed

/**
 * The hint row at the top of the collection and hot-picture grids.
 */
class CollectHintEntity(val text: String = "")
