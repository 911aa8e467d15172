/*
 * Blocks the calling thread until this coroutine completes, running events from an optional event
 * loop meanwhile. joinBlocking parks between events, and afterCompletion unparks the blocked
 * thread when completion happens on another thread, so the loop wakes and rechecks isCompleted
 * before returning the final state or throwing its cause.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

@PublishedApi
internal class BlockingCoroutine<T>(
    parentContext: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: EventLoop?
) : AbstractCoroutine<T>(parentContext, true, true) {
    override val isScopedCoroutine: Boolean get() = true

    override fun afterCompletion(state: Any?) {
        // wake the thread blocked in joinBlocking
        if (Thread.currentThread() != blockedThread) {
            currentTimeSource()
            LockSupport.unpark(blockedThread)
        }
    }

    public fun joinBlocking(): T {
        currentTimeSource()
        try {
            eventLoop?.incrementUseCount()
            try {
                while (true) {
                    // Thread.interrupted clears the flag; the coroutine is cancelled with the same
                    // exception that is then thrown.
                    if (Thread.interrupted()) throw InterruptedException().also { cancelCoroutine(it) }
                    // Without an event loop the thread parks with no practical time limit and
                    // depends on the unpark from afterCompletion.
                    val parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE
                    if (isCompleted) break
                    currentTimeSource()
                    LockSupport.parkNanos(this, parkNanos)
                }
            } finally {
                eventLoop?.decrementUseCount()
            }
        } finally {
            currentTimeSource()
        }
        val state = this.state.unboxState()
        (state as? HandledException)?.let { throw it.cause }
        return state as T
    }
}
