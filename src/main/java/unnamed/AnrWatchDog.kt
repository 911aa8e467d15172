package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Watches the main thread: every 5 s it posts a tick there, and when the tick has not run after
 * 5 s it asks the interceptor how much longer to wait (a positive answer defers, otherwise the
 * main thread is logged as not responding).
 */
class AnrWatchDog {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var interceptor: (Long) -> Long = { 0L }

    @Volatile
    private var tick = 0L

    @Volatile
    private var thread: Thread? = null

    fun setAnrInterceptor(interceptor: (Long) -> Long): AnrWatchDog {
        this.interceptor = interceptor
        return this
    }

    @Synchronized
    fun setEnabled(enabled: Boolean): AnrWatchDog {
        if (enabled && thread == null) {
            thread = Thread({ watch() }, "anr-watchdog").apply {
                isDaemon = true
                start()
            }
        } else if (!enabled) {
            thread?.interrupt()
            thread = null
        }
        return this
    }

    private fun watch() {
        var blocked = 0L
        try {
            while (!Thread.currentThread().isInterrupted) {
                if (blocked == 0L) {
                    tick = 0L
                    mainHandler.post { tick = 1L }
                }
                Thread.sleep(INTERVAL)
                if (tick != 0L) {
                    blocked = 0L
                    continue
                }
                blocked += INTERVAL
                val remain = interceptor(blocked)
                if (remain > 0) {
                    Thread.sleep(remain)
                    continue
                }
                Logger.log("AnrWatchDog", "main thread blocked for ${blocked}ms")
                blocked = 0L
            }
        } catch (e: InterruptedException) {
            // disabled
        }
    }

    private companion object {
        const val INTERVAL = 5000L
    }
}
