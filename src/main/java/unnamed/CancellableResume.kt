/*
 * Cancel handler whose invocation resumes the stored continuation normally with Unit, ignoring the
 * cause, so the waiter receives no exception.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CancellableResume(
    @JvmField val continuation: Continuation<Unit>
) : CancelHandler() {
    override fun invoke(cause: Throwable?) {
        onCancellation(cause)
    }

    override fun onCancellation(cause: Throwable?) {
        continuation.resume(Unit)
    }
}
