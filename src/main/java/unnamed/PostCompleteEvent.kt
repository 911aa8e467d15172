package unnamed

/**
 * Posted when a feed video is about to finish playing.
 */
class PostCompleteEvent
