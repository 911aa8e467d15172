/*
 * Builds okdownload tasks for share items and runs them as one context started in series. The
 * caller's DownloadProvider supplies the directory, the items and each item's file name.
 * buildDownloadContext turns each item that has a URL into a task, binds it to a queue set, then
 * builds, starts and returns the context, which cancelContext can later stop.
 */
package com.garnenix.us.maga.ui.share.publish

import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadContextListener
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import unnamed.ShareItem

object DownloadHelper {
    /**
     * Holds the most recently created task; cancelLastTask cancels it and sets it to null.
     */
    @JvmField
    var lastTask : DownloadTask? = null

    fun createTask(url: String, filePath: String, fileName: String?): DownloadTask {
        // Progress callbacks come at most once per 1000 ms. setPassIfAlreadyCompleted(false) makes
        // the task download again even when a finished file already exists.
        return DownloadTask.Builder(url, filePath, fileName).setPriority(0).setMinIntervalMillisCallbackProcess(1000)
            .setPassIfAlreadyCompleted(false).build()
    }

    fun buildDownloadContext(provider: DownloadProvider, listener: DownloadContextListener?, downloadListener: DownloadListener): DownloadContext {
        val downloadContext = DownloadContext.QueueSet()
                .setParentPath(provider.getDirectory()).setMinIntervalMillisCallbackProcess(200).commit()
        provider.getDownloadItems().forEach {
            // Items with a null or empty URL are skipped. If no item has a URL, the context is
            // built and started with no tasks.
            if (!it.url.isNullOrEmpty()) {
                // Before each new task is made, the previous one is cancelled and cleared, so
                // after the loop lastTask holds the task of the last item that had a URL.
                cancelLastTask()

                val bliveDownloadTask = createTask(
                        url = it.url!!,
                        filePath = provider.getDirectory(),
                        fileName = provider.getFilePath(it)
                )
                lastTask = bliveDownloadTask
                if (lastTask != null) {
                    downloadContext.bindSetTask(lastTask!!)
                }
            }
        }

        // The summary listener is set on the builder before build; the single-task listener starts
        // the built context, one task after another so the media keep their order.
        downloadContext.setListener(listener)
        val context = downloadContext.build()
        context.startOnSerial(downloadListener)
        return context
    }

    fun cancelContext(context: DownloadContext?){
        context?.stop()
    }

    fun cancelLastTask(){
            lastTask?.cancel()
            lastTask = null
    }

    interface DownloadProvider {
        fun getDirectory(): String

        fun getDownloadItems(): List<ShareItem>

        fun getFilePath(item: ShareItem): String
    }
}
