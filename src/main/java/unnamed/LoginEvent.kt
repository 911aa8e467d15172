package unnamed

/**
 * Posted on the EventBus whenever a login attempt or a guest login has finished, whether it went
 * through or not; receivers read the current state from AuthManager.
 */
class LoginEvent
