/*
 * Gson-mapped Google ads settings. Raw JSON fields are exposed read-only, and two of them are
 * normalised by derived getters. equals and hashCode cover all eight stored fields, so two configs
 * parsed from the same values compare equal.
 */
package unnamed

import com.google.gson.annotations.SerializedName

internal class GoogleAdsConfig {
    @SerializedName("adslot_list")
    private var adSlotList: List<Any>? = null

    @SerializedName("adslots")
    var adSlots: List<String>? = null
        private set

    @SerializedName("enable")
    var enable: Boolean? = null
        private set

    @SerializedName("limit")
    var limit: Int? = null
        private set

    @SerializedName("banner_limit")
    var bannerLimit: Int? = null
        private set

    @SerializedName("timeout")
    var timeout: Long? = null
        private set

    @SerializedName("retry_cnt")
    private var _retryCnt: Int? = null

    @SerializedName("enable_init_fetch_background")
    private var enableInitFetchBackground: Int? = null

    /**
     * 是否启用初始化时后台拉取
     */
    val isInitFetchBackground: Boolean
        get() = enableInitFetchBackground?.let {
            it > 0
        } ?: false

    /**
     * 未配置时为 0，最大为 3
     */
    val retryCnt: Int
        get() = when (val count = _retryCnt) {
            null -> 0
            else -> if (count < 3) count else 3
        }

    /**
     * The background-fetch flag is printed under the label enableAdInitFetch, not under its field
     * name.
     */
    override fun toString(): String =
        "GoogleAdsConfig(adslot_list=$adSlotList, adslots=$adSlots, enable=$enable, limit=$limit, bannerLimit=$bannerLimit, " +
                "timeout=$timeout, _retryCnt=$_retryCnt, enableAdInitFetch=$enableInitFetchBackground)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoogleAdsConfig) return false

        if (adSlotList != other.adSlotList) return false
        if (adSlots != other.adSlots) return false
        if (enable != other.enable) return false
        if (limit != other.limit) return false
        if (bannerLimit != other.bannerLimit) return false
        if (timeout != other.timeout) return false
        if (_retryCnt != other._retryCnt) return false
        if (enableInitFetchBackground != other.enableInitFetchBackground) return false
        return true
    }

    /**
     * Standard 31-multiplier hash, with 0 for each null field, kept consistent with equals.
     */
    override fun hashCode(): Int {
        var result = adSlotList?.hashCode() ?: 0
        result = 31 * result + (adSlots?.hashCode() ?: 0)
        result = 31 * result + (enable?.hashCode() ?: 0)
        result = 31 * result + (limit?.hashCode() ?: 0)
        result = 31 * result + (bannerLimit?.hashCode() ?: 0)
        result = 31 * result + (timeout?.hashCode() ?: 0)
        result = 31 * result + (_retryCnt?.hashCode() ?: 0)
        result = 31 * result + (enableInitFetchBackground?.hashCode() ?: 0)
        return result
    }
}
