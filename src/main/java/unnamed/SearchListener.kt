package unnamed

import com.garnenix.us.maga.api.entity.Topic

/**
 * Hears one page of a topic search: the cursor of the next page, the topics, whether they are the
 * hot list, and whether more pages follow; or the error (null when it was not an Exception).
 */
interface SearchListener {
    fun result(cursor: String?, topics: List<Topic>?, isHot: Boolean, more: Boolean)
    fun onError(e: Exception?)
}
