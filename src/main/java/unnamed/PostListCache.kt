/*
 * Stores the latest feed list for each index tab name and returns it on lookup. Entries hold weak
 * references, so a list can be read back only while other code still references it.
 * getIndexPostList returns null when the list has been collected or was never stored.
 */
package unnamed

import java.lang.ref.WeakReference
import java.util.LinkedHashMap

/**
 * post 数据缓存
 *
 */
object PostListCache {

    private val TAG = "PostDetailShareData"

    /**
     * A new list for a tab replaces the old reference, and clear drops every tab.
     */
    private val cache: MutableMap<String, WeakReference<List<FeedItem?>?>> =
        LinkedHashMap()

    fun getIndexPostList(indexTabName: String):List<FeedItem?>? {
        return cache[indexTabName]?.get()
    }

    /**
     * Replaces rather than appends, storing the list just as setIndexPostList does. Only the first
     * log label differs.
     */
    fun appendIndexPostList(indexTabName: String, list: List<FeedItem?>?) {
        cache[indexTabName] = WeakReference(list)
        var msg = "appendIndexPostListData index:[" + indexTabName
        msg += "]  size:[" + list?.size
        msg += "] "
        Logger.debug(TAG, msg)

        if (list != null && list.isNotEmpty()) {
            msg = "setIndexPostListData index:[" + indexTabName
            msg += "]  size:[" + list.size
            msg += "] first type:[" + list[0]?.start
            msg += "]"
            Logger.debug(TAG, msg)
        }
    }

    fun setIndexPostList(indexTabName: String, list: List<FeedItem?>?) {
        cache[indexTabName] = WeakReference(list)
        var msg = "setIndexPostListData index:[" + indexTabName
        msg += "]  size:[" + list?.size
        msg += "] "
        Logger.debug(TAG, msg)

        if (list != null && list.isNotEmpty()) {
            msg = "setIndexPostListData index:[" + indexTabName
            msg += "]  size:[" + list.size
            msg += "] first type:[" + list[0]?.start
            msg += "]"
            Logger.debug(TAG, msg)
        }
    }

    fun clear() {
        cache.clear()
    }
}
