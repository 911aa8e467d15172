package unnamed

/**
 * Drops what the main screen's session kept in memory (the home feed lists handed to the detail
 * screens) when the main screen goes away.
 */
object SessionCleaner {
    @JvmStatic
    fun clear() {
        PostListCache.clear()
    }
}
