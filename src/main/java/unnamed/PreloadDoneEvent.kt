package unnamed

/**
 * Posted on the EventBus when the shared files have been copied in before the main screen asks
 * for them.
 */
class PreloadDoneEvent
