package unnamed

import android.util.Log

/**
 * Tagged app log lines, through Logger.
 */
object AppLogger {

    private const val TAG = "AppLogger"

    @JvmStatic
    fun log(tag: String?, msg: Any?) = Logger.write(Log.INFO, tag, msg)

    @JvmStatic
    fun d(tag: String?, msg: Any?) = Logger.write(Log.DEBUG, tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: Any?) = Logger.write(Log.DEBUG, tag, msg)

    @JvmStatic
    fun c(tag: String?, msg: Any?) = Logger.write(Log.INFO, tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: Any?) = Logger.write(Log.INFO, tag, msg)

    @JvmStatic
    fun logInfo(tag: String?, msg: Any?) = Logger.write(Log.INFO, tag, msg)

    @JvmStatic
    fun trace(tag: String?, msg: Any?) = Logger.write(Log.VERBOSE, tag, msg)

    @JvmStatic
    fun e(tag: String?, msg: Any?) = Logger.write(Log.ERROR, tag, msg)

    @JvmStatic
    fun error(tag: String?, msg: Any?) = Logger.write(Log.ERROR, tag, msg)

    @JvmStatic
    fun error(msg: Any?) = Logger.write(Log.ERROR, TAG, msg)

    @JvmStatic
    fun logError(tag: String?, msg: Any?) = Logger.write(Log.ERROR, tag, msg)

    /**
     * Lines go straight to the system log, so there is nothing buffered to write out, whether
     * or not the caller waits for it.
     */
    @JvmStatic
    fun flush(sync: Boolean) {
    }
}
