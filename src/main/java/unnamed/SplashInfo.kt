package unnamed

import com.google.gson.annotations.SerializedName as ec3

/**
 * The generated equals includes path, but equalsContent ignores it.
 */
data class SplashInfo(
    @ec3("type")
    val type: String? = null,
    @ec3("big_img")
    val bigImg: String? = null,
    @ec3("big_md5")
    val bigMd5: String? = null,
    @ec3("small_img")
    val smallImg: String? = null,
    @ec3("small_md5")
    val smallMd5: String? = null,
    @ec3("scheme")
    val scheme: String? = null,
    @ec3("st")
    val startTime: Int = 0,
    @ec3("et")
    val endTime: Int = 0,
    @ec3("daily_times")
    val dailyTimes: Int = 0,
    @ec3("dur")
    val duration: Int = 0,
    @ec3("show_time")
    val showTime: Int = 0,
    @ec3("id")
    val id: Int = 0,
    @ec3("path")
    var path: String = "",
) {

    /**
     * Compares every serialized field except path, so entries differing only in local path count
     * as the same content.
     */
    fun equalsContent(new: SplashInfo): Boolean {
        if (type != new.type) {
            return false
        }
        if (bigImg != new.bigImg) {
            return false
        }
        if (bigMd5 != new.bigMd5) {
            return false
        }
        if (smallImg != new.smallImg) {
            return false
        }
        if (smallMd5 != new.smallMd5) {
            return false
        }
        if (startTime != new.startTime) {
            return false
        }
        if (scheme != new.scheme) {
            return false
        }
        if (endTime != new.endTime) {
            return false
        }
        if (dailyTimes != new.dailyTimes) {
            return false
        }
        if (duration != new.duration) {
            return false
        }
        if (showTime != new.showTime) {
            return false
        }
        return id == new.id
    }

    /**
     * Only the big image URL is checked; a changed bigMd5 alone returns false.
     */
    fun bigImgChanged(new: SplashInfo): Boolean {
        return bigImg != new.bigImg
    }
}
