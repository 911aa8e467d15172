package unnamed

import org.json.JSONArray
import java.util.concurrent.ConcurrentHashMap

/**
 * Per feed page, the ids of the posts that the server sent and that were not shown yet. The next
 * refresh sends them as "unexposed_pids"; a post is removed once its card is shown.
 */
class ExposureTracker private constructor() {

    private val pids: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /**
     * Adds the posts of a loaded page.
     */
    fun record(list: List<*>) {
        for (item in list) {
            if (item is com.garnenix.us.maga.api.entity.Post) pids.add(item.postId)
        }
    }

    fun remove(pid: Long) {
        pids.remove(pid)
    }

    fun unexposedPids(): JSONArray {
        val array = JSONArray()
        pids.forEach { array.put(it) }
        return array
    }

    fun reset() {
        pids.clear()
    }

    companion object {
        private val pages = ConcurrentHashMap<String, ExposureTracker>()

        /**
         * The tracker of a page; null for a page without a name.
         */
        @JvmStatic
        fun forPage(pageName: String?): ExposureTracker? {
            if (pageName.isNullOrEmpty()) return null
            return pages.getOrPut(pageName) { ExposureTracker() }
        }
    }
}
