package unnamed

/**
 * Posted on each volume-down key press on the main screen.
 */
class VolumeClickEvent
