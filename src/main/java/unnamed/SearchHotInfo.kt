/*
 * Gson model of a hot search entry mapped from snake_case JSON keys; all fields default to empty
 * strings or zero.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class SearchHotInfo(

    /**
     * 类型
     */
    @SerializedName("type") val type: String = "",
    /**
     * 热搜词
     */
    @SerializedName("hot_word") val content: String = "",
    /**
     * 图片 URL
     */
    @SerializedName("img_url") val iconUrl: String = "",
    @SerializedName("id") val id: Long = 0,
    /**
     * 标签
     */
    @SerializedName("tag") private val tag: String = ""
) {

    /**
     * Empty named companion, available as a target for extension functions.
     */
    companion object Defaults
}
