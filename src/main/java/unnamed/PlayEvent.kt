package unnamed

/**
 * Tells feed lists that the page changed, so autoplay starts again from the top.
 */
class PlayEvent
