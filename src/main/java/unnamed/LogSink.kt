package unnamed

import xcrash.ILogger

/**
 * Where crash-capture log lines go: info lines as text, the others as their throwable.
 */
interface LogSink : ILogger {
    fun info(tag: String, msg: String)
    fun debug(tag: String, msg: String, throwable: Throwable)
    fun error(tag: String, msg: String, throwable: Throwable)
    fun warn(tag: String, msg: String, throwable: Throwable)

    override fun v(tag: String, msg: String) = info(tag, msg)
    override fun v(tag: String, msg: String, tr: Throwable?) = if (tr == null) info(tag, msg) else debug(tag, msg, tr)
    override fun d(tag: String, msg: String) = info(tag, msg)
    override fun d(tag: String, msg: String, tr: Throwable?) = if (tr == null) info(tag, msg) else debug(tag, msg, tr)
    override fun i(tag: String, msg: String) = info(tag, msg)
    override fun i(tag: String, msg: String, tr: Throwable?) = info(tag, msg)
    override fun w(tag: String, msg: String) = info(tag, msg)
    override fun w(tag: String, msg: String, tr: Throwable?) = if (tr == null) info(tag, msg) else warn(tag, msg, tr)
    override fun e(tag: String, msg: String) = info(tag, msg)
    override fun e(tag: String, msg: String, tr: Throwable?) = if (tr == null) info(tag, msg) else error(tag, msg, tr)
}
