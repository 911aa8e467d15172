package com.garnenix.us.maga.ui.share.publish

import unnamed.DownloadItem
import unnamed.oc0
import unnamed.vc0

/**
 * lastTask is one shared slot for all callers, not one per context.
 */
object DownloadHelper {
    @JvmField
    var lastTask : com.liulishuo.okdownload.b? = null

    fun createTask(url: String?, filePath: String?, fileName: String?): com.liulishuo.okdownload.b {
        return com.liulishuo.okdownload.b.a(url, filePath, fileName).i(0).f(1000).b(false).a()
    }

    fun buildDownloadContext(provider: DownloadProvider, sumListener: oc0?, singleListener: vc0?): com.liulishuo.okdownload.a {
        val downloadContext = com.liulishuo.okdownload.a.e()
                .f(provider.getDirectory()).e(200).a()
        provider.getCancelDraftTime().forEach {
            // Items with a null or empty url are skipped and add no task.
            if (!it.url.isNullOrEmpty()) {
                // This runs before every new task, so after the loop lastTask holds only the final
                // item's task.
                cancelLastTask()

                val bliveDownloadTask = createTask(
                        url = it.url!!,
                        filePath = provider.getDirectory(),
                        fileName = provider.getFilePath(it)
                )
                lastTask = bliveDownloadTask
                if (lastTask != null) {
                    downloadContext.a(lastTask!!)
                }
            }
        }

        // The summary listener is set on the builder before build; the single-task listener is set
        // on the built context.
        downloadContext.c(sumListener)
        val context = downloadContext.b()
        context.f(singleListener)
        return context
    }

    fun cancelContext(context: com.liulishuo.okdownload.a?){
        context?.h()
    }

    fun cancelLastTask(){
            lastTask?.j()
            lastTask = null
    }

    interface DownloadProvider {
        fun getDirectory(): String

        fun getCancelDraftTime(): List<DownloadItem>

        fun getFilePath(item: DownloadItem): String
    }
}
