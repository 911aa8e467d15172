/*
 * Checks one app usage interval and reports an event only when its duration is out of range.
 */
package unnamed

/**
 * APP上报场景里的时长核对上报，只有异常情况才会上报
 */
object AppDurationReporter {

    /**
     * Only stReal and etReal decide the check; stCurrent and etCurrent are just logged and sent
     * along.
     */
    fun checkAppDuration(stCurrent: Long, etCurrent: Long, stReal: Long, etReal: Long) {
        val checkMap = HashMap<String, Any?>()
        checkMap["stCurrent"] = stCurrent
        checkMap["etCurrent"] = etCurrent
        checkMap["stReal"] = stReal
        checkMap["etReal"] = etReal
        // For example, stReal=1000 and etReal=500 give a duration of -500, which the check below
        // reports.
        val duration = etReal - stReal
        if (duration > 86400000L || duration < 0) {
            // 当 APP 用时大于 1 天或小于 0（start_ts > end_ts）时上报此事件
            Logger.log(
                "AppDurationErrorReporter-TAG",
                "stCurrent=[$stCurrent] etCurrent=[$etCurrent] stReal=[$stReal] etReal=[$etReal]" +
                        " dur=[$duration]"
            )
            // The event carries all four timestamps in checkMap as extra parameters.
            EventReporter.report(
                "close_check",
                "app",
                "failed",
                null,
                null,
                checkMap
            )
        }
    }
}
