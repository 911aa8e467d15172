package unnamed

/**
 * Posted once the signed-in user's profile was reloaded.
 */
class UserUpdateEvent
