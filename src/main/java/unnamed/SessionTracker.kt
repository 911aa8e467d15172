package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/**
 * The analytics queue: each tracked event waits in CacheStorage (MMKV "analytic.dat") until a
 * flush hands them, as one `{list:[...]}` batch, to the EventSender that AnalyticDelegate
 * installs. Entries are removed once the sender reports success, and kept for the next flush
 * otherwise. Sending runs on one background thread, in order.
 */
class SessionTracker private constructor() {

    @Parcelize
    class TrackedEvent(val json: String) : Parcelable

    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "SessionTracker") }
    private val seq = AtomicLong()

    fun track(event: JSONObject) {
        val key = "e" + System.currentTimeMillis() + "_" + seq.incrementAndGet()
        CacheStorage.putParcelable(key, TrackedEvent(event.toString()))
        if (CacheStorage.getSize() >= BATCH_SIZE) {
            flush()
        }
    }

    fun flush() {
        executor.execute { send() }
    }

    private fun send() {
        val sender = sender ?: return
        try {
            if (!sender.isEnabled()) {
                return
            }
            val keys = CacheStorage.getAllKeys()
            if (keys.isEmpty()) {
                return
            }
            val list = JSONArray()
            keys.forEach { key ->
                val event = CacheStorage.getParcelable(key, TrackedEvent::class.java) as? TrackedEvent
                if (event != null) {
                    list.put(JSONObject(event.json))
                }
            }
            val batch = JSONObject()
            DebugConfig.params().forEach { (k, v) -> batch.put(k, v) }
            sender.send(batch.put("list", list), object : RemoteCallback {
                override fun onSuccess() {
                    CacheStorage.removeAll(*keys)
                }

                override fun onFailed(error: Throwable?) {
                    Logger.error(TAG, error)
                }
            })
        } catch (t: Throwable) {
            Logger.error(TAG, t)
        }
    }

    companion object {
        private const val TAG = "SessionTracker"
        private const val BATCH_SIZE = 50

        @Volatile
        private var sender: EventSender? = null
        private val shared by lazy { SessionTracker() }

        @JvmStatic
        fun setSender(sender: EventSender?) {
            this.sender = sender
        }

        @JvmStatic
        fun getInstance(): SessionTracker = shared
    }
}
