package unnamed

import com.solvevio.media.analytic.VideoIdGenerator
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The measurements of one video play, keyed as in the Insight video report (exit_status,
 * total_playtime, p_dns_start, ...), plus a timeline of network events. Its play id goes out with
 * each request for the video (zy-play-id).
 */
class VideoStatInfo(val url: String) {
    private val playId = VideoIdGenerator.generateVideoId()
    private val attributes = ConcurrentHashMap<String, Any>()
    private val timeline = JSONObject()

    fun getPlayId(): String? = playId

    operator fun get(key: String): Any? = attributes[key]

    /** A null value removes the key. */
    operator fun set(key: String, value: Any?) {
        if (value == null) attributes.remove(key) else attributes[key] = value
    }

    fun recordAttribute(key: String, value: Any) {
        attributes[key] = value
    }

    fun recordStringAttribute(key: String, value: String) {
        attributes[key] = value
    }

    @Synchronized
    fun recordTimeline(key: String, value: Any) {
        timeline.put(key, value)
    }
}
