package unnamed

import android.app.ActivityManager
import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

object RunningTaskInfo {
    /**
     * The app's tasks: their base and top activities and how many activities each holds.
     */
    fun collect(context: Context): JSONArray {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val array = JSONArray()
        am.appTasks.forEach {
            val task = it.taskInfo
            array.put(JSONObject().apply {
                put("id", task.taskId)
                put("base", task.baseActivity?.className)
                put("top", task.topActivity?.className)
                put("activities", task.numActivities)
            })
        }
        return array
    }
}
