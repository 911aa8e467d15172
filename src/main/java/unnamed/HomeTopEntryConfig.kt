package unnamed

/**
 * Both fields default to null when the JSON lacks "img" or "url".
 */
data class HomeTopEntryConfig(
    @JsonField("img")
    val img:String?=null,
    @JsonField("url")
    val url:String?=null
)
