/*
 * Helpers that start a coroutine by resuming it through its interceptor with Unit. Any exception
 * thrown during that first resumption is passed to the completion continuation. The variants
 * differ in what they start: an existing continuation, a plain suspend block, or a receiver block
 * with an optional cancellation callback.
 */
package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

internal fun resumeWithException(continuation: Continuation<*>, exception: Throwable) {
    continuation.resumeWith(Result.failure(exception))
    // After the failure is reported to the continuation it is rethrown, so the caller of a start
    // helper sees it too.
    throw exception
}

internal fun startCoroutineUnit(
    continuation: Continuation<Unit>,
    completion: Continuation<*>
) {
    try {
        continuation.intercepted()
            .resumeCancellableWith(Result.success(Unit))
    } catch (ex: Throwable) {
        resumeWithException(completion, ex)
    }
}

internal fun <T> startCoroutineWithBlock(
    block: suspend () -> T,
    completion: Continuation<T>
) {
    try {
        block.createCoroutineUnintercepted(completion)
            .intercepted()
            .resumeCancellableWith(Result.success(Unit))
    } catch (ex: Throwable) {
        resumeWithException(completion, ex)
    }
}

internal fun <R, T> startCoroutineWithReceiver(
    block: suspend R.() -> T,
    receiver: R, completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        block.createCoroutineUnintercepted(receiver, completion)
            .intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (ex: Throwable) {
        resumeWithException(completion, ex)
    }
}
