package unnamed

/**
 * A splash change for SplashManager: type 1 carries the remote "splash_config" as data.
 */
class SplashEvent(val type: Int, val data: Any?)
