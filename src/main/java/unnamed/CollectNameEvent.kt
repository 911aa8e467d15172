package unnamed

/**
 * A collection folder was renamed.
 */
class CollectNameEvent(val id: Long, val name: String)
