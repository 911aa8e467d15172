package unnamed

import android.os.SystemClock
import com.garnenix.us.maga.api.entity.Post
import org.json.JSONObject

/**
 * Times how long a feed card stays fully on screen; each finished stretch goes to [ExposureManager]
 * with the post, the page it was shown on and its section. One reporter per holder: registering a
 * new one ends the holder's previous one.
 */
class CompleteExposureReporter(
    private val post: Post,
    private val from: String?,
    private val extra: JSONObject
) {
    private var section: String? = null
    private var startElapsed = 0L

    fun setSection(section: String?) {
        this.section = section
    }

    /**
     * Starts while the card is visible in full, ends as soon as part of it is hidden.
     */
    fun start(percent: Int, visible: Boolean) {
        if (visible && percent >= 100) start() else stop()
    }

    fun start() {
        if (startElapsed == 0L) {
            startElapsed = SystemClock.elapsedRealtime()
        }
    }

    fun stop() {
        if (startElapsed == 0L) return
        val duration = SystemClock.elapsedRealtime() - startElapsed
        startElapsed = 0L
        ExposureManager.add(
            JSONObject(extra.toString())
                .put("pid", post.postId)
                .put("from", if (from.isNullOrEmpty()) "other" else from)
                .put("section", section)
                .put("dur", duration)
        )
    }

    companion object {
        private val reporters = HashMap<Int, CompleteExposureReporter>()

        @JvmStatic
        fun register(key: Int, reporter: CompleteExposureReporter) {
            val old = reporters.put(key, reporter)
            if (old != null && old !== reporter) old.stop()
        }
    }
}
