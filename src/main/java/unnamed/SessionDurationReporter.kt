package unnamed

/**
 * Reports each move of the app to the foreground (with the time spent in the background) and to
 * the background (with the time spent in the foreground), in milliseconds.
 */
object SessionDurationReporter {
    @JvmStatic
    fun reportForeground(stopTime: Long, resumeTime: Long, backgroundDuration: Long) {
        report("foreground", stopTime, resumeTime, backgroundDuration)
    }

    @JvmStatic
    fun reportBackground(stopTime: Long, resumeTime: Long, foregroundDuration: Long) {
        report("background", resumeTime, stopTime, foregroundDuration)
    }

    private fun report(element: String, start: Long, end: Long, duration: Long) {
        EventReporter.report(
            "session", "app", element, null, null,
            mapOf("start_ts" to start, "end_ts" to end, "dur" to duration)
        )
    }
}
