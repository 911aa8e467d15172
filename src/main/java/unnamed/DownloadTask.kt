package unnamed

/**
 * A post's media (image imgIndex, or its cover) shared or saved from the share sheet. The caller
 * says whether the post allows saving; a text post (isTypeOne) offers its caption instead.
 */
abstract class DownloadTask(
    val pid: Long,
    val tid: Long,
    val mid: Long,
    val mediaId: Long?,
    val imgIndex: Int = 0,
    val isTypeOne: Boolean = false
) : ShareParam() {

    abstract fun isDownloadable(): Boolean

    override fun getType(): String = "post"

    override fun canDownload(): Boolean = isDownloadable()

    override fun downloadKey(): Long = mediaId ?: pid

    fun downloadId(): Long = downloadKey()

    fun hasCaption(): Boolean = isTypeOne

    // The download report's pid, tid and omid.
    fun postId(): Long = pid
    fun mediaId(): Long = tid
    fun mediaType(): Long = mid
}
