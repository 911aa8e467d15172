package unnamed

/**
 * What the share sheet shares: its type for /share/content, whether its media can be saved, the
 * id its download is tracked under in DownloadManager, and the pages the share reports carry.
 */
abstract class ShareParam {
    var curPage: String? = null
    var fromPage: String? = null

    abstract fun getType(): String

    open fun canDownload(): Boolean = false

    open fun downloadKey(): Long = 0L

    fun updateReportPage(page: String?) {
        curPage = page
    }

    fun updateReportFrom(from: String?) {
        fromPage = from
    }
}
