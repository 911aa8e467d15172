package unnamed

/**
 * Another name of Logger.
 */
typealias AppLogger = Logger
