package unnamed

/**
 * The process-wide coroutine scope under the name that the ad helpers use.
 */
typealias AppCoroutines = AppScope
