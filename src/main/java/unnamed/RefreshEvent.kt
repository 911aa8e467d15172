package unnamed

/**
 * Asks the open lists to refresh.
 */
class RefreshEvent
