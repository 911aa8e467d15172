package unnamed

import android.util.Log

/**
 * Log lines with a tag (or the thread as the whole line), through Logger.
 */
object LogUtil {

    private const val TAG = "LogUtil"

    @JvmStatic
    fun log(tag: String?, message: Any?) = Logger.write(Log.INFO, tag, message)

    @JvmStatic
    fun log(message: Any?) = Logger.write(Log.INFO, TAG, message)

    @JvmStatic
    fun d(tag: String?, message: Any?) = Logger.write(Log.DEBUG, tag, message)

    @JvmStatic
    fun debug(tag: String?, message: Any?) = Logger.write(Log.DEBUG, tag, message)

    @JvmStatic
    fun debug(message: Any?) = Logger.write(Log.DEBUG, TAG, message)

    @JvmStatic
    fun verbose(tag: String?, message: Any?) = Logger.write(Log.VERBOSE, tag, message)

    @JvmStatic
    fun info(tag: String?, message: Any?) = Logger.write(Log.INFO, tag, message)

    @JvmStatic
    fun logText(tag: String?, message: Any?) = Logger.write(Log.INFO, tag, message)

    @JvmStatic
    fun e(message: Any?) = Logger.write(Log.ERROR, TAG, message)

    @JvmStatic
    fun error(message: Any?) = Logger.write(Log.ERROR, TAG, message)

    @JvmStatic
    fun error(tag: String?, message: Any?) = Logger.write(Log.ERROR, tag, message)

    @JvmStatic
    fun logError(message: Any?) = Logger.write(Log.ERROR, TAG, message)

    @JvmStatic
    fun logException(message: Any?) = Logger.write(Log.ERROR, TAG, message)

    @JvmStatic
    fun printException(message: Any?) = Logger.write(Log.ERROR, TAG, message)

    @JvmStatic
    fun getStackTraceString(t: Throwable?): String = Log.getStackTraceString(t)
}
