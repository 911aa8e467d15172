package unnamed

import okhttp3.Call
import okhttp3.EventListener
import java.util.concurrent.ConcurrentHashMap

/**
 * The stats of the videos being played, by video URL: the player's monitor, the HTTP event
 * listener and the play-id interceptor all write to or read the entry of their URL.
 */
object StatsRegistry {
    /** Wraps the HTTP events of a call in another listener (e.g. the network library's own). */
    fun interface HttpEventListenerFactory {
        fun createHttpEventWrapper(call: Call): EventListener?
    }

    private val entries = ConcurrentHashMap<String, VideoStatInfo>()

    @Volatile
    private var eventListenerFactory: HttpEventListenerFactory? = null

    val instance: StatsRegistry
        get() = this

    @JvmStatic
    fun get(key: String?): VideoStatInfo? = key?.let { entries[it] }

    fun videoStatInfo(url: String): VideoStatInfo? = get(url)

    fun httpEventListenerFactory(): HttpEventListenerFactory? = eventListenerFactory
}
