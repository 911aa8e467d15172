/*
 * Builds coroutine dispatchers backed by scheduled thread pools. Their threads are daemon threads,
 * so they do not keep the JVM alive.
 */
package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

object ThreadDispatchers {
    fun newSingleThreadDispatcher(name: String): ExecutorCoroutineDispatcher {
        return newDispatcherPool(size = 1, name = name)
    }

    fun newDispatcherPool(size: Int, name: String): ExecutorCoroutineDispatcher {
        // A size of zero or below throws IllegalArgumentException.
        require(size >= 1) { "Expected at least one thread, but $size specified" }
        val threadNo = AtomicInteger()
        return Executors.newScheduledThreadPool(size) { runnable ->
            Thread(runnable, if (size == 1) name else name + "-" + threadNo.incrementAndGet()).apply {
                isDaemon = true
            }
        }.asCoroutineDispatcher()
    }
}
