package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The splash (app-open) ad settings: the "splash" section of /ad/config as the server sends it,
 * and, once SplashAdConfigBuilder has checked it, what AdMobSplashDelegate reads. Times are
 * milliseconds (timeout) or seconds (intervals, durations).
 */
class SplashConfig {
    @SerializedName("enable")
    var enable: Int = 0

    @SerializedName("timeout")
    var timeout: Long = 0L

    @SerializedName("ad_unit_id", alternate = ["adslot"])
    var adUnitId: String? = null

    @SerializedName("show_interval")
    var showInterval: Long = 0L

    @SerializedName("daily_max_count")
    var dailyMaxCount: Int = 0

    @SerializedName("hot_start_enable")
    var hotStartEnable: Int = 0

    @SerializedName("max_cache_count")
    var maxCacheCount: Int = 1

    @SerializedName("hot_start_interval")
    var hotStartInterval: Long = 0L

    @SerializedName("cold_start_interval")
    var coldStartInterval: Long = 0L

    @SerializedName("background_duration")
    var backgroundDuration: Long = 0L

    @SerializedName("first_launch_delay")
    var firstLaunchDelay: Long = 0L

    @Transient
    internal var source: String? = null

    @Transient
    internal var listener: AdResultListener? = null

    val canLoad: Boolean
        get() = enable == 1

    /** A hot start that a push brought the app back with also shows the ad. */
    val isShowFromPush: Boolean
        get() = hotStartEnable == 1

    fun from(): String? = source

    fun adSlotId(): String? = adUnitId

    fun loadTimeout(): Int = timeout.toInt()

    fun loadTimeoutMillis(): Long = timeout

    fun resultListener(): AdResultListener? = listener

    fun dayShowLimit(): Int = dailyMaxCount

    fun showIntervalSeconds(): Long = showInterval

    fun backgroundIntervalSeconds(): Long = backgroundDuration

    /** How long the ad stays up; the server sends no value for it. */
    fun showTimeSeconds(): Long = 5L

    /** How long a loaded app-open ad may wait to be shown (AdMob's four hours). */
    fun validSeconds(): Long = 4 * 3600L

    fun clickAction(): Int = 0
}
