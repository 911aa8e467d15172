/*
 * Holds one splash entry that Gson fills from the JSON keys named in the annotations. A missing
 * string stays null, and a missing number stays zero.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class SplashInfo(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("big_img")
    val bigImg: String? = null,
    @SerializedName("big_md5")
    val bigMd5: String? = null,
    @SerializedName("small_img")
    val smallImg: String? = null,
    @SerializedName("small_md5")
    val smallMd5: String? = null,
    @SerializedName("scheme")
    val scheme: String? = null,
    @SerializedName("st")
    val startTime: Int = 0,
    @SerializedName("et")
    val endTime: Int = 0,
    @SerializedName("daily_times")
    val dailyTimes: Int = 0,
    @SerializedName("dur")
    val duration: Int = 0,
    @SerializedName("show_time")
    val showTime: Int = 0,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("path")
    var path: String = "",
) {

    /**
     * Compares every field except path and returns false at the first mismatch. So two entries
     * that differ only in path count as equal here, even though the data class equals would treat
     * them as different.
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
     * Looks at the big image URL only, so a changed bigMd5 with the same URL gives false.
     */
    fun bigImgChanged(new: SplashInfo): Boolean {
        return bigImg != new.bigImg
    }
}
