/*
 * Keeps per-key Int counts in one shared HashMap: add accumulates, put overwrites and remove drops
 * the key.
 */
package unnamed

object CounterStore {
    var counts = hashMapOf<String, Int>()

    inline fun add(
        increment: Int,
        key: String,
    ) {
        if (counts[key] != null) {
            // A negative stored count is reset to 0 before adding, so -3 plus 2 stores 2.
            counts[key] =
                counts[key]!!.let { if(it > 0) it else 0 } + increment
        } else {
            counts[key] = increment
        }
    }

    fun put(
        count: Int,
        key: String,
    ) {
        counts[key] = count
    }

    inline fun remove(sessionId: String) {
        counts.remove(sessionId)
    }
}
