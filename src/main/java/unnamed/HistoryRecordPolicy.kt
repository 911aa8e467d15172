package unnamed

/**
 * Which lists a seen post is recorded from, by the list's "from" name: every list but the history
 * itself (re-reading it must not reorder it) and the audit tool.
 */
object HistoryRecordPolicy {
    private val notRecorded = setOf("post-history", "ugc_audit")

    @JvmStatic
    fun isNeedRecordToHistory(from: String): Boolean = from !in notRecorded
}
