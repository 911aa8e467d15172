package unnamed

/**
 * Counts a post sent from the editor.
 */
object PublishStats {
    fun record() {
        Logger.report("publish")
    }
}
