package unnamed

/**
 * A detail page's video played to its end.
 */
class VideoCompleteEvent
