package unnamed

/**
 * Every field has a default, so keys missing from the JSON fall back to them.
 */
data class SearchHotInfo(

    /**
     * 类型
     */
    @JsonName("type") val type: String = "",
    /**
     * 热搜词
     */
    @JsonName("hot_word") val content: String = "",
    /**
     * 图片 URL
     */
    @JsonName("img_url") val iconUrl: String = "",
    @JsonName("id") val id: Long = 0,
    /**
     * 标签
     */
    @JsonName("tag") private val tag: String = ""
) {

    companion object Defaults
}
