/*
 * Sends home-tab click and exposure events through EventReporter. The "target" entry holds the tab
 * title for a click, or a JSON array of all titles for an exposure. Exceptions are logged, not
 * rethrown.
 */
package unnamed

import com.garnenix.us.maga.api.config.IndexTabItem

import org.json.JSONArray

object TabTracker {
    fun reportTabClick(tabItem: IndexTabItem) {
        try {
            val map = HashMap<String, Any?>()
            map["target"] = tabItem.title
            EventReporter.report(
                "click",
                "tab",
                "app",
                "home",
                tabItem.pageName(),
                map
            )
        } catch (e: Exception) {
            LogUtil.logError(e)
        }
    }

    fun reportTabExpose(tabItemList: ArrayList<IndexTabItem>) {
        try {
            val jsonArray = JSONArray()
            for (item in tabItemList) {
                jsonArray.put(item.title)
            }

            val map = HashMap<String, Any?>()
            map["target"] = jsonArray

            EventReporter.report(
                "expose",
                "tab",
                "app",
                "home",
                tabItemList.get(0).pageName(),
                map
            )
        } catch (e: Exception) {
            LogUtil.logError(e)
        }
    }
}
