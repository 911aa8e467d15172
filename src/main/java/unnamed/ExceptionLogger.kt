package unnamed

/**
 * Writes a caught exception, with its stack trace, to the app log.
 */
object ExceptionLogger {
    private const val TAG = "ExceptionLogger"

    fun log(e: Throwable) {
        Logger.logError(TAG, e)
    }
}
