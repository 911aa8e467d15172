package unnamed

/**
 * Marks a video player shown full screen; such a player never shows the feed's mute button.
 */
interface FullscreenVideoPlayer
