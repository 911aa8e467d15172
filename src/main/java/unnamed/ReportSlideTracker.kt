package unnamed

/**
 * Reports one swipe between posts of the slide detail page: the post the page was opened on, the
 * post swiped to, and the direction ("left" / "right").
 */
object ReportSlideTracker {
    @JvmStatic
    fun report(startPid: Long, pid: Long, direction: String?) {
        val map = HashMap<String, Any>()
        map["start_pid"] = startPid
        map["pid"] = pid
        if (direction != null) {
            map["direction"] = direction
        }
        map["cur_page"] = "postdetail"
        EventReporter.report("slide", "post", "post", null, null, map)
    }
}
