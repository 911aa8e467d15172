package unnamed

/**
 * Posted when the user taps play on a feed video.
 */
class VideoPlayClickEvent
