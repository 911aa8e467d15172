package unnamed

import com.liulishuo.okdownload.core.cause.EndCause

/**
 * What a caller of DownloadTaskManager / DownloadDirs hears about its download.
 */
abstract class DownloadListener {
    /**
     * The task the download runs in, once it is created or found again.
     */
    open fun onTaskAttached(task: FrodoTask?) {
    }

    open fun onProgress(total: Long, currentLength: Long) {
    }

    open fun onEnd(cause: EndCause, exception: Exception?) {
    }
}
