package unnamed

/**
 * Posted when a home feed load (refresh or load more) has ended, whatever its outcome, so the
 * refresh animation stops.
 */
class IndexLoadedEvent
