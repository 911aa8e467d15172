/*
 * Converts between Result values and raw values that carry failures boxed in HandledException.
 * wrapFailure and withOnCancel box failures, and recoverCatching unboxes them. When Debug is
 * enabled and the continuation is a StackFrame, the exception first passes through
 * recoverStackTrace.
 */
package unnamed

import kotlin.coroutines.Continuation

internal object CoroutineResults {
    fun <T : Any?> wrapFailure(result: Result<T>, op: CancellableWaiter<*>?): Any? = when (val exceptionOrNull = result.exceptionOrNull()) {
        null -> result.getOrNull()
        else -> HandledException(if (Debug.isEnabled() && op is StackFrame) {
            recoverStackTrace(exceptionOrNull, op)
        } else {
            exceptionOrNull
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> recoverCatching(result: Any?, cause: Continuation<in T>): Result<T> = when (result) {
        is HandledException -> Result.failure(if (Debug.isEnabled() && cause is StackFrame) {
            recoverStackTrace(result.cause, cause)

        } else {
            result.cause
        })

        else -> Result.success(result as T)
    }

    fun <T> withOnCancel(result: Result<T>, onCancel: ((Throwable) -> Unit)? = null): Any? = when (val exceptionOrNull = result.exceptionOrNull()) {
        // A success with a callback is wrapped in OnCancelWrapper; otherwise the value is returned
        // bare.
        null -> if (onCancel != null) OnCancelWrapper(result.getOrNull(), onCancel) else result.getOrNull()
        else -> HandledException(exceptionOrNull)
    }
}
