package unnamed

import android.util.Log

/**
 * App log lines, written to the system log. A message may be any value: a Throwable is written
 * with its stack trace, an array one element a line. AppLogger and LogUtil are other names of it.
 */
object Logger {

    private const val DEFAULT_TAG = "Maga"

    private fun text(message: Any?): String = when (message) {
        null -> "null"
        is Throwable -> Log.getStackTraceString(message)
        is Array<*> -> message.joinToString("\n")
        else -> message.toString()
    }

    private fun write(priority: Int, tag: String?, message: Any?) {
        Log.println(priority, tag ?: DEFAULT_TAG, text(message))
    }

    private fun caller(): String {
        val frame = Throwable().stackTrace.firstOrNull { it.className != Logger::class.java.name }
        return frame?.toString() ?: ""
    }

    @JvmStatic
    fun log(tag: String?, message: Any?) = write(Log.INFO, tag, message)

    @JvmStatic
    fun log(message: Any?) = write(Log.INFO, DEFAULT_TAG, message)

    @JvmStatic
    fun logText(tag: String?, message: Any?) = write(Log.INFO, tag, message)

    @JvmStatic
    fun verbose(tag: String?, message: Any?) = write(Log.VERBOSE, tag, message)

    @JvmStatic
    fun d(tag: String?, message: Any?) = write(Log.DEBUG, tag, message)

    @JvmStatic
    fun d() = write(Log.DEBUG, DEFAULT_TAG, caller())

    @JvmStatic
    fun debug(tag: String?, message: Any?) = write(Log.DEBUG, tag, message)

    @JvmStatic
    fun debug(message: Any?) = write(Log.DEBUG, DEFAULT_TAG, message)

    @JvmStatic
    fun i(tag: String?, message: Any?) = write(Log.INFO, tag, message)

    @JvmStatic
    fun info(tag: String?, message: Any?) = write(Log.INFO, tag, message)

    @JvmStatic
    fun logInfo(tag: String?, message: Any?) = write(Log.INFO, tag, message)

    @JvmStatic
    fun w(tag: String?, message: Any?) = write(Log.WARN, tag, message)

    @JvmStatic
    fun warn(tag: String?, message: Any?) = write(Log.WARN, tag, message)

    @JvmStatic
    fun e(tag: String?, message: Any?) = write(Log.ERROR, tag, message)

    @JvmStatic
    fun e(message: Any?) = write(Log.ERROR, DEFAULT_TAG, message)

    @JvmStatic
    fun logException(message: Any?) = write(Log.ERROR, DEFAULT_TAG, message)

    @JvmStatic
    fun printException(message: Any?) = write(Log.ERROR, DEFAULT_TAG, message)

    @JvmStatic
    fun error(tag: String?, message: Any?) = write(Log.ERROR, tag, message)

    @JvmStatic
    fun error(message: Any?) = write(Log.ERROR, DEFAULT_TAG, message)

    @JvmStatic
    fun exception(tag: String?, message: Any?) = write(Log.ERROR, tag, message)

    @JvmStatic
    fun logError(tag: String?, message: Any?) = write(Log.ERROR, tag, message)

    @JvmStatic
    fun logError(message: Any?) = write(Log.ERROR, DEFAULT_TAG, message)

    @JvmStatic
    fun logThrowable(tag: String?, message: Any?) = write(Log.ERROR, tag, message)

    @JvmStatic
    fun logThrowable(message: Any?) = write(Log.ERROR, DEFAULT_TAG, message)

    @JvmStatic
    fun getStackTrace(t: Throwable?): String = Log.getStackTraceString(t)

    @JvmStatic
    fun getStackTraceString(t: Throwable?): String = Log.getStackTraceString(t)

    /**
     * Writes where it was called from.
     */
    @JvmStatic
    fun trace() = write(Log.DEBUG, DEFAULT_TAG, caller())

    @JvmStatic
    fun trace(tag: String?, message: Any?) = write(Log.VERBOSE, tag, message)

    /**
     * Marks an event of the given name, with where it came from.
     */
    @JvmStatic
    fun report(event: String, from: String? = null) =
        write(Log.INFO, "report", if (from == null) event else "$event from=$from")

    /**
     * Lines go straight to the system log, so nothing is held back to flush or release.
     */
    @JvmStatic
    fun flush() {
    }

    @JvmStatic
    fun flush(sync: Boolean) {
    }

    @JvmStatic
    fun release() {
    }
}
