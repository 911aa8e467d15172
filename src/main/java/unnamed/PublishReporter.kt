package unnamed

/**
 * Reports that the publish screen was opened, and from where ("main": the bottom Post tab).
 */
object PublishReporter {
    @JvmStatic
    fun reportEntry(from: String) {
        EventReporter.report("click", "publish", "entry", "publish", from, null)
    }
}
