package unnamed

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The OkDownload listener of a FrodoTask. It hands progress and the end on to the callers'
 * DownloadListeners; subclasses (DownloadNotification) override the on* hooks.
 */
open class DownloadCallbacks : DownloadListener4WithSpeed() {

    val delegate = Listeners()

    private var totalLength = 0L

    fun addListener(listener: DownloadListener) {
        delegate.addListener(listener)
    }

    /**
     * Called after the task was paused, resumed or its file found broken.
     */
    open fun refresh() {
    }

    open fun onTaskStart(task: DownloadTask) {
    }

    open fun onConnectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>) {
    }

    open fun onConnectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: Map<String, List<String>>) {
    }

    open fun onInfoReady(task: DownloadTask, info: BreakpointInfo, isResume: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {
    }

    open fun onFetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long, blockSpeed: SpeedCalculator) {
    }

    open fun onFetchEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo, blockSpeed: SpeedCalculator) {
    }

    open fun onProgress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        delegate.onProgress(totalLength, currentOffset)
    }

    open fun onTaskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
        delegate.onEnd(cause, realCause)
    }

    final override fun taskStart(task: DownloadTask) = onTaskStart(task)

    final override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) =
        onConnectStart(task, blockIndex, requestHeaderFields)

    final override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) =
        onConnectEnd(task, blockIndex, responseCode, responseHeaderFields)

    final override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {
        totalLength = info.totalLength
        onInfoReady(task, info, fromBreakpoint, model)
    }

    final override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) =
        onFetchProgress(task, blockIndex, currentBlockOffset, blockSpeed)

    final override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) =
        onProgress(task, currentOffset, taskSpeed)

    final override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo, blockSpeed: SpeedCalculator) =
        onFetchEnd(task, blockIndex, info, blockSpeed)

    final override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) =
        onTaskEnd(task, cause, realCause, taskSpeed)

    class Listeners {
        private val listeners = CopyOnWriteArrayList<DownloadListener>()

        fun addListener(listener: DownloadListener) {
            listeners.addIfAbsent(listener)
        }

        fun onProgress(total: Long, current: Long) = listeners.forEach { it.onProgress(total, current) }

        fun onEnd(cause: EndCause, exception: Exception?) = listeners.forEach { it.onEnd(cause, exception) }
    }
}
