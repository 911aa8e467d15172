package unnamed

/**
 * How long a post's or review's text or picture stayed on screen (wall-clock and elapsed times of
 * the start and the end), sent as view events.
 */
object Analytics {
    private var session = 0L

    @JvmStatic
    fun reportText(viewId: Long, startWall: Long, endWall: Long, startElapsed: Long, endElapsed: Long, source: String?, extra: String?) =
        report("text", viewId, startWall, endWall, startElapsed, endElapsed, source, extra)

    @JvmStatic
    fun reportImage(viewId: Long, startWall: Long, endWall: Long, startElapsed: Long, endElapsed: Long, source: String?, extra: String?) =
        report("image", viewId, startWall, endWall, startElapsed, endElapsed, source, extra)

    /** Starts a new viewing session (after a share); later reports carry the new session number. */
    @JvmStatic
    fun resetSession() {
        session = System.currentTimeMillis()
    }

    private fun report(type: String, viewId: Long, startWall: Long, endWall: Long, startElapsed: Long, endElapsed: Long, source: String?, extra: String?) {
        val map = HashMap<String, Any?>()
        map["id"] = viewId
        map["st"] = startWall
        map["et"] = endWall
        map["remain_time_ms"] = endElapsed - startElapsed
        map["from"] = source
        map["session"] = session
        if (extra != null) map["extra"] = extra
        EventReporter.report("view", type, type, null, null, map)
    }
}
