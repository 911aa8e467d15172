package unnamed

/**
 * Counts what the user did in this run of the app.
 */
object AppStats {
    @JvmStatic
    var commentsPosted = 0
        private set

    @JvmStatic
    fun onCommentPosted() {
        commentsPosted++
    }
}
