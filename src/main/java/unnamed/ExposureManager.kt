package unnamed

import org.json.JSONObject

/**
 * Collects the complete exposures of feed cards (a card fully on screen, and for how long) and
 * sends them in one go when the list stops scrolling or the page is left.
 */
object ExposureManager {
    private val pending = ArrayList<JSONObject>()

    @JvmStatic
    fun add(record: JSONObject) {
        synchronized(pending) { pending.add(record) }
    }

    @JvmStatic
    fun flush() {
        val records = synchronized(pending) {
            val copy = ArrayList(pending)
            pending.clear()
            copy
        }
        for (record in records) {
            EventReporter.reportJson(null, "expose", "post", "complete", record.toString())
        }
    }
}
