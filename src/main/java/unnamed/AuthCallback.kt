package unnamed

/**
 * The login sheet's and the bind screen's name for LoginViewModel's AuthAction.
 */
typealias AuthCallback = AuthAction
