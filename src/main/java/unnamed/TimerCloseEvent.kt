package unnamed

/** Posted when the notification list's timer row is closed. */
class TimerCloseEvent
