/*
 * Delivers an uncaught coroutine exception to every handler, loaded once when the object
 * initializes, and then always to the current thread's uncaught-exception handler. A handler that
 * throws does not stop the loop. Its failure is merged with the original and sent to the thread
 * handler at once, so that handler may be called several times.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DiagnosticCoroutineContextException

object ExceptionHandlers {
    @JvmField
    val handlers: List<ExceptionHandlerElement> =
        ExceptionHandlerLoader.handlerIterator().asSequence().toList()

    @JvmStatic
    fun handleUncaught(fromPlace: CoroutineContext, exception: Throwable) {
        for (e in handlers) {
            try {
                e.handleException(fromPlace, exception)
            } catch (t2: Throwable) {
                val currentThread = Thread.currentThread()
                currentThread.uncaughtExceptionHandler.uncaughtException(
                    currentThread,
                    ExceptionMerger.merge(exception, t2)
                )
            }
        }

        val currentThread = Thread.currentThread()
        // Attach the coroutine context for diagnostics; a failure here is ignored
        runCatching { exception.addSuppressed(DiagnosticCoroutineContextException(fromPlace)) }
        currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
    }
}
