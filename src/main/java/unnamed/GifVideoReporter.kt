package unnamed

import android.os.SystemClock

/**
 * Times how long a GIF (played as a short video) of a post or review plays, and reports each
 * stretch when it stops.
 */
class GifVideoReporter(
    private val mediaId: Long,
    private val pid: Long,
    private val tid: Long,
    private val rid: Long,
    private val from: String?,
    private val isGif: Boolean
) {
    private var startWall = 0L
    private var startElapsed = 0L

    fun startReport() {
        if (startElapsed > 0) return
        startWall = System.currentTimeMillis()
        startElapsed = SystemClock.elapsedRealtime()
    }

    fun stopReport() {
        if (startElapsed <= 0) return
        val map = HashMap<String, Any?>()
        map["id"] = mediaId
        map["pid"] = pid
        map["tid"] = tid
        if (rid > 0) map["rid"] = rid
        map["st"] = startWall
        map["et"] = System.currentTimeMillis()
        map["remain_time_ms"] = SystemClock.elapsedRealtime() - startElapsed
        map["from"] = from
        startWall = 0
        startElapsed = 0
        EventReporter.report("play", if (isGif) "gif" else "video", "video", null, null, map)
    }
}
