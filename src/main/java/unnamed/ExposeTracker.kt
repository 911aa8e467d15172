/*
 * Collects comment exposure items and reports each one once as an expose event. The event name
 * depends on whether the context is PostSlideDetailActivity or CommentDetail.
 */
package unnamed

import android.content.Context
import com.garnenix.us.maga.ui.maga.post.CommentDetail
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity

class ExposeTracker {
    private val pendingItems = LinkedHashSet<ExposeItem>()  // 当前待上报项
    private val reportedIds = HashSet<Long>()          // 已上报 rid，避免重复

    /**
     * 添加一个曝光项
     */
    fun addItem(item: ExposeItem?) {
        // A rid enters reportedIds when it is added, not when it is sent, and the set is never
        // cleared. Any later item with the same rid is ignored for the life of the tracker.
        if (item == null || reportedIds.contains(item.rid)) return
        pendingItems.add(item)
        reportedIds.add(item.rid)
    }

    fun reportExposures(context: Context) {
        if (pendingItems.isEmpty()) return

        // 上报所有 pending items
        for (item in pendingItems) {
            val reportParams = HashMap<String, Any?>()
            reportParams["pid"] = item.pid
            reportParams["rid"] = item.rid
            reportParams["prid"] = item.prid
            reportParams["sid"] = item.sid
            reportParams["psid"] = item.psid
            reportParams["expose_t"] = item.exposeT
            reportParams["position"] = item.position
            // In any other context the item sends no event, yet the clear below still drops it.
            if (context is PostSlideDetailActivity) {
                // 发起上报
                EventReporter.report("expose", "comment", "comment", null, null, reportParams)
            }else if(context is CommentDetail) {
                EventReporter.report("expose", "subcomment", "subcomment", null, null, reportParams)
            }
        }
        // 上报完成后清空 pending，释放内存
        pendingItems.clear()
    }
}
