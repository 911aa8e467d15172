package unnamed

/**
 * One playable address of a video: its URL with the media id, the unique key that names the same
 * video across addresses (also the player cache key), the expiry of a signed URL, and what the
 * media checker learns from the answer's headers. strategyEnable turns the checker's repeat
 * detection on; isValid is false for the placeholder when no address is left.
 */
class VideoUrlInfo(private val strategyEnable: Boolean) {

    var isValid: Boolean = true

    var videoId: String? = null

    var url: String? = null

    var uniqueKey: String? = null

    var expired: Long = 0

    @JvmField
    var cacheKey: String? = null

    /**
     * The length to read from the start of the video; 0 for the whole.
     */
    var videoLength: Long = 0

    var crc64: String? = null

    var headers: String? = null

    fun getCacheKey(): String? = cacheKey

    fun isStrategyEnable(): Boolean = strategyEnable

    /**
     * Without a unique key two addresses can't be told apart, so the checker leaves it alone.
     */
    fun shouldSkipCheck(): Boolean = uniqueKey.isNullOrEmpty()

    override fun toString(): String =
        "VideoUrlInfo(videoId=$videoId, url=$url, uniqueKey=$uniqueKey, expired=$expired, crc64=$crc64)"
}
