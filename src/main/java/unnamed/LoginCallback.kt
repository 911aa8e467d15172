package unnamed

/**
 * The login screens' name for LoginViewModel's AuthAction.
 */
typealias LoginCallback = AuthAction
