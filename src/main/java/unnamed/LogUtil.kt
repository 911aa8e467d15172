package unnamed

/**
 * Another name of Logger.
 */
typealias LogUtil = Logger
