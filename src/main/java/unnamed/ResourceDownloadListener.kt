package unnamed

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3

/**
 * The download listener of ResourceManager: progress, completion and errors of its tasks.
 */
abstract class ResourceDownloadListener : DownloadListener3() {
    open fun onProgress(task: DownloadTask, currentOffset: Long, total: Long) {
    }

    abstract fun onCompleted(task: DownloadTask)

    open fun onError(task: DownloadTask, e: Exception) {
    }

    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) =
        onProgress(task, currentOffset, totalLength)

    override fun completed(task: DownloadTask) = onCompleted(task)

    override fun error(task: DownloadTask, e: Exception) = onError(task, e)

    override fun canceled(task: DownloadTask) {
    }

    override fun started(task: DownloadTask) {
    }

    override fun warn(task: DownloadTask) {
    }

    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
    }

    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
    }
}
