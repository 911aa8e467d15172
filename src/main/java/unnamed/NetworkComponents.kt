package unnamed

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher

/**
 * Shared network parts. forTag hands every OkHttp client of one tag the same Dispatcher, so they
 * share one request queue and its limits; its threads are named after the tag.
 */
class NetworkComponents private constructor() {

    companion object {
        private val dispatchers = ConcurrentHashMap<String, Dispatcher>()

        @JvmStatic
        fun forTag(tag: String): Dispatcher = dispatchers.getOrPut(tag) {
            Dispatcher(ThreadPoolExecutor(0, Int.MAX_VALUE, 60, TimeUnit.SECONDS, SynchronousQueue()) { r ->
                Thread(r, "$tag Dispatcher").apply { isDaemon = false }
            })
        }
    }
}
