package unnamed

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import org.json.JSONObject

/**
 * Reports user events (an action on an element of a page) to the stat host: each event becomes a
 * `{data:{log_id, ...}}` entry that SessionTracker keeps and sends in batches through the sender
 * that AnalyticDelegate installs.
 */
object EventReporter {

    private var channels: List<String> = emptyList()

    /** The channels the app's events are reported for. */
    @JvmStatic
    fun setChannels(channels: List<String>) {
        this.channels = channels
    }

    @JvmStatic
    fun report(
        action: String?, type: String?, element: String?,
        curPage: String?, fromPage: String?, extra: Map<String, Any?>?
    ) {
        track(action, type, element, curPage, fromPage, if (extra == null) null else JSONObject(extra))
    }

    @JvmStatic
    fun report(context: Context?, action: String?, type: String?, element: String?, extra: Map<String, Any?>?) {
        report(action, type, element, null, null, extra)
    }

    @JvmStatic
    fun reportFragmentEvent(fragment: Fragment?, action: String?, type: String?, element: String?, extra: Map<String, Any?>?) {
        report(action, type, element, fragment?.javaClass?.simpleName, fragment?.activity?.javaClass?.simpleName, extra)
    }

    @JvmStatic
    fun reportActivityEvent(activity: Activity?, action: String?, type: String?, element: String?, extra: Map<String, Any?>?) {
        report(action, type, element, activity?.javaClass?.simpleName, null, extra)
    }

    /** extra is a JSON object text. */
    @JvmStatic
    fun reportJson(context: Context?, action: String?, type: String?, element: String?, extra: String?) {
        track(action, type, element, null, null, if (extra.isNullOrEmpty()) null else JSONObject(extra))
    }

    private fun track(
        action: String?, type: String?, element: String?,
        curPage: String?, fromPage: String?, extra: JSONObject?
    ) {
        try {
            val data = JSONObject()
                .put("log_id", LogIdGenerator.getInstance().getLogId())
                .put("action", action)
                .put("type", type)
                .put("element", element)
                .put("cur_page", curPage)
                .put("from_page", fromPage)
                .put("ct", System.currentTimeMillis())
                .put("extra", extra)
            SessionTracker.getInstance().track(JSONObject().put("data", data))
        } catch (t: Throwable) {
            Logger.error("EventReporter", t)
        }
    }
}
