/*
 * Keeps daily quotas for push pulls and startup reports in the FCM_PULL_DATA preferences. Each
 * daily record is a JSON object tagged with today's yyyy-MM-dd string. The checks treat a missing
 * record, or one from another day, as under the limit. Each record method replaces such a record
 * with a fresh one for today before changing it.
 */
package unnamed

import android.app.ContextProvider
import android.content.Context
import android.content.SharedPreferences
import com.garnenix.us.maga.util.pull.PushShowFlagData
import com.garnenix.us.maga.util.pull.PushStartUpFlagData
import com.solvevio.json.JsonUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PushPullLimiter {
    private const val KEY_PULL_PUSH_DATA_LIMIT_FLAG = "KEY_PULL_PUSH_DATA_LIMIT_FLAG"
    private const val KEY_PULL_STARTUP_REPORT_LIMIT_FLAG = "KEY_PULL_STARTUP_REPORT_LIMIT_FLAG"
    private const val KEY_STARTUP_LAST_TIME_FLAG = "KEY_STARTUP_LAST_TIME_FLAG"
    /**
     * Fetched again on every access; the platform returns the same cached instance for a given
     * name.
     */
    val prefs: SharedPreferences
        get() = ContextProvider.get().getSharedPreferences("FCM_PULL_DATA", Context.MODE_PRIVATE)

    fun getTodayDate(): String {
        val calendar = Date()
        // Formats in the device's default time zone, so the day rolls over at local midnight;
        // Locale.US keeps the digits ASCII.
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar)
    }

    /**
     * 判断是否为全天达到最大展示和拉取次数的限制
     */
    fun isPullLimitReached(): Boolean {
        val jsonData = prefs.getString(
            KEY_PULL_PUSH_DATA_LIMIT_FLAG,
            ""
        )
        val pushShowFlagData: PushShowFlagData? = JsonUtil.fromJson(jsonData, PushShowFlagData::class.java)

        val todayDate = getTodayDate()

        return if (pushShowFlagData != null && pushShowFlagData.date == todayDate) {
            // Example: a record dated today with dataPullCount 2 returns true; the same record
            // dated yesterday returns false.
            pushShowFlagData.isInActive() || pushShowFlagData.dataPullCount >= 2
        } else {
            false
        }
    }
    /**
     * 判断上次开始上报的启动时间未到6个小时不启动上报
     */
    fun isStartUpIntervalElapsed(): Boolean {
        val currentTime = System.currentTimeMillis()
        val sixHoursInMillis = 6 * 60 * 60 * 1000L

        // The window is 21,600,000 ms and the test is strict, so exactly six hours later still
        // returns false; with no stored time the default 0 makes it true.
        return currentTime - prefs.getLong(KEY_STARTUP_LAST_TIME_FLAG, 0L) > sixHoursInMillis
    }

    /**
     * 判断是否为全天达到最大上报启动的次数限制
     */
    fun isStartUpLimitReached(): Boolean {
        val jsonData = prefs.getString(
            KEY_PULL_STARTUP_REPORT_LIMIT_FLAG,
            ""
        )
        val pushStartUpFlagData: PushStartUpFlagData? =
            JsonUtil.fromJson(jsonData, PushStartUpFlagData::class.java)

        val todayDate = getTodayDate()

        return if (pushStartUpFlagData != null && pushStartUpFlagData.date == todayDate) {
            //本地记录满3次，则不需要上报
            pushStartUpFlagData.dataStartUpCount >= 3
        } else {
            false
        }
    }


    fun recordPushShow() {
        var pushData :PushShowFlagData? = JsonUtil.fromJson(
            prefs.getString(
                KEY_PULL_PUSH_DATA_LIMIT_FLAG,
                ""
            ), PushShowFlagData::class.java
        )
        val currentDate = getTodayDate()
        if (pushData == null || pushData.date!=currentDate) {
            pushData = PushShowFlagData()
            pushData.date = currentDate
        }
        // Only the timestamp changes here; the pull count of today's record is kept.
        pushData.lastTimeMills = System.currentTimeMillis()
        val jsonData = JsonUtil.toJson(pushData)
        prefs.edit().putString(
            KEY_PULL_PUSH_DATA_LIMIT_FLAG,
            jsonData
        ).apply()
    }

    fun incrementPullCount() {
        var pushData:PushShowFlagData? = JsonUtil.fromJson(
            prefs.getString(
                KEY_PULL_PUSH_DATA_LIMIT_FLAG,
                ""
            ), PushShowFlagData::class.java
        )
        val currentDate = getTodayDate()
        if (pushData == null || pushData.date!=currentDate) {
            pushData = PushShowFlagData()
            pushData.date = currentDate
        }
        // Each call adds one to today's count; once it reaches 2, isPullLimitReached returns true.
        pushData.dataPullCount += 1
        val jsonData = JsonUtil.toJson(pushData)
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putString(
            KEY_PULL_PUSH_DATA_LIMIT_FLAG,
            jsonData
        ).apply()
    }

    fun recordStartUp() {
        // This timestamp is what isStartUpIntervalElapsed measures its six-hour window from.
        prefs.edit().putLong(
            KEY_STARTUP_LAST_TIME_FLAG, System.currentTimeMillis()
        ).apply()
    }

    fun incrementStartUpCount() {
        var startupData: PushStartUpFlagData? = JsonUtil.fromJson(
            prefs.getString(
                KEY_PULL_STARTUP_REPORT_LIMIT_FLAG,
                ""
            ), PushStartUpFlagData::class.java
        )
        val currentDate = getTodayDate()
        if (startupData == null || startupData.date!=currentDate) {
            startupData = PushStartUpFlagData()
            startupData.date = currentDate
        }
        // Once today's count reaches 3, isStartUpLimitReached returns true.
        startupData.dataStartUpCount += 1

        val jsonData = JsonUtil.toJson(startupData)
        prefs.edit().putString(
            KEY_PULL_STARTUP_REPORT_LIMIT_FLAG,
            jsonData
        ).apply()
    }
}
