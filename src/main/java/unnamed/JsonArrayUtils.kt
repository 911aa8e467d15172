package unnamed

import org.json.JSONArray

object JsonArrayUtils {
    /** A new array with the items of first, then those of second. */
    @JvmStatic
    fun merge(first: JSONArray, second: JSONArray): JSONArray {
        val merged = JSONArray()
        for (i in 0 until first.length()) merged.put(first.get(i))
        for (i in 0 until second.length()) merged.put(second.get(i))
        return merged
    }
}
