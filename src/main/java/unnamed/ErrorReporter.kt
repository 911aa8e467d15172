package unnamed

/**
 * Records an upload error by its code (1001 no signature, 1002 bad JSON, 1003 network), with the
 * cause when there is one.
 */
object ErrorReporter {
    fun report(code: Int, e: Throwable?) {
        Logger.error("ErrorReporter", "upload error $code ${Logger.getStackTrace(e)}")
    }
}
