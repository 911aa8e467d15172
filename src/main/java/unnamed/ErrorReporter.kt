package unnamed

/**
 * Records an upload error by its code (1001 no signature, 1002 bad JSON, 1003 network), with the
 * cause when there is one, and the failures of video preloading (DataSourceCache.reporter).
 */
object ErrorReporter {
    fun report(code: Int, e: Throwable?) {
        Logger.error("ErrorReporter", "upload error $code ${Logger.getStackTrace(e)}")
    }

    /** A failure while preloading video into the cache. */
    fun handleException(e: Throwable) {
        Logger.error("ErrorReporter", Logger.getStackTrace(e))
    }
}
