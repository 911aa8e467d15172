package unnamed

object VideoUrlInfoCreator {

    /**
     * The address url of media mediaId; uniqueKey (may be null) is also the player cache key.
     */
    fun create(mediaId: Long, url: String?, uniqueKey: String?, expired: Long): VideoUrlInfo =
        VideoUrlInfo(true).also {
            it.videoId = mediaId.toString()
            it.url = url
            it.uniqueKey = uniqueKey
            it.cacheKey = uniqueKey
            it.expired = expired
        }
}
