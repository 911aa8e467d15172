package unnamed

/**
 * The countdown row of the message list (MessageTimerHolder reads the time from AwardGate).
 */
class MessageTimer
