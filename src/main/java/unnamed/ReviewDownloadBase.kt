package unnamed

/**
 * A comment's media shared or saved from the media viewer.
 */
abstract class ReviewDownloadBase(
    val rid: Long,
    val pid: Long,
    val tid: Long,
    val mid: Long,
    val rmid: Long,
    val mediaId: Long?,
    val imgIndex: Int = 0
) : ShareParam() {

    abstract fun isDownloadable(): Boolean

    override fun getType(): String = "review"

    override fun canDownload(): Boolean = isDownloadable()

    override fun downloadKey(): Long = mediaId ?: rid

    // The review download report's pid, tid and omid.
    fun reviewId(): Long = pid
    fun mediaId(): Long = tid
    fun mediaType(): Long = mid
}
