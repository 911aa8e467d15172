package unnamed

import cn.melbezo.frodo.download.DownloadInfo
import com.liulishuo.okdownload.DownloadTask

/**
 * One download of DownloadTaskManager: what to fetch, the OkDownload task, and the callbacks that
 * the task reports to.
 */
class FrodoTask(val downloadInfo: DownloadInfo, val task: DownloadTask, val callbacks: DownloadCallbacks) {

    init {
        task.replaceListener(callbacks)
    }

    fun getInfo(): DownloadInfo = downloadInfo

    fun okTask(): DownloadTask = task
}
