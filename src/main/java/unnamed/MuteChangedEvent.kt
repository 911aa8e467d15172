package unnamed

/**
 * Posted when the video mute state changed (volume keys, play settings), so the feed redraws its mute icons.
 */
class MuteChangedEvent
