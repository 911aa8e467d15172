/*
 * Times how long a post stays in view and reports the span to Analytics as wall-clock and
 * elapsed-realtime pairs. Both start fields equal to zero means no window is open.
 */
package unnamed

import android.os.SystemClock
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.getSimpleClassName
import org.json.JSONObject

class RecordTimer(
    @JvmField val post: Post? = null,
    @JvmField val source: String? = null,
    @JvmField val extra: JSONObject? = null,
    @JvmField val viewId: Long = 0L,
    flag: Boolean = false
) {

    @JvmField
    var startWallTime: Long = 0
    @JvmField
    var startElapsed: Long = 0

    fun onProgress(progress: Int, flag: Boolean) {
        // Values 25 to 50 change nothing, so a progress that wavers near one threshold does not
        // restart the window; e.g. 60 starts it, 40 keeps it, 20 ends it.
        if (progress > 50) {
            this.startRecord()
        } else if (progress < 25) {
            this.finishRecord()
        }
    }

    fun finishRecord() {
        if (startWallTime > 0 && startElapsed > 0) {
            val finalSource = if (source.isNullOrEmpty()) {
                "other"
            } else source

            val ext = extra?.toString()
            // Type-one posts go to reportText; every other post, including a null one, goes to
            // reportImage.
            if (post?.isTypeOne == true) {
                Analytics.reportText(
                    viewId,
                    startWallTime,
                    System.currentTimeMillis(),
                    startElapsed,
                    SystemClock.elapsedRealtime(),
                    finalSource,
                    ext
                )
            } else {
                Analytics.reportImage(
                    viewId,
                    startWallTime,
                    System.currentTimeMillis(),
                    startElapsed,
                    SystemClock.elapsedRealtime(),
                    finalSource,
                    ext
                )
            }
        }
        // The reset also runs when nothing was reported, so a second call reports nothing.
        startWallTime = 0
        startElapsed = 0

        LogUtil.d(getSimpleClassName(this), "-finishRecord-${post?.topicName}>>>>>- >>>>>>>>>>>")
    }

    fun startRecord() {
        // An open window keeps its first start time; the fields are set only while at least one is
        // still zero.
        if (startWallTime == 0L || startElapsed == 0L) {
            LogUtil.d(getSimpleClassName(this), "-startRecord-${post?.topicName}>>>>>- >>>>>>>>>>>")
            startWallTime = System.currentTimeMillis()
            startElapsed = SystemClock.elapsedRealtime()
        }
    }
}
