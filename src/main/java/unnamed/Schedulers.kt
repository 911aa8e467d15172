package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

/**
 * Where the app runs small pieces of work; main() runs them on the main thread.
 */
class Schedulers private constructor() {

    private val mainThread = MainThread()

    fun main(): MainThread = mainThread

    class MainThread {
        private val handler = Handler(Looper.getMainLooper())

        fun postDelayed(task: Runnable, delay: Long, unit: TimeUnit) {
            handler.postDelayed(task, unit.toMillis(delay))
        }
    }

    companion object {
        private val instance = Schedulers()

        fun get(): Schedulers = instance
    }
}
