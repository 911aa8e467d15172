/*
 * Drives an Android download notification from okdownload task callbacks, using one shared
 * NotificationCompat builder. Each callback changes the builder and posts it again under the
 * task's id, so the newest post replaces the notification on screen. Connect callbacks show an
 * indeterminate bar, onInfoReady sets the bar's scale from the total length, and onProgress then
 * fills it. Start and end attach a pause or resume broadcast carrying the task tag. A completed
 * APK that passes the archive check goes to DownloadTaskManager for install instead.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.ContextProvider
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import cn.melbezo.frodo.download.ApkDownloadInfo
import cn.melbezo.frodo.download.DownloadTaskManager
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend

class DownloadNotification(context: Context) : DownloadCallbacks() {

    /**
     * Settings made in one callback (title, text, actions) stay on later builds unless a later
     * callback overwrites them.
     */
    val builder = NotificationCompat.Builder(context, "com.garnenix.us.maga.download")
    var maxProgress = 0
    /**
     * Right shift from onInfoReady, reused by onProgress so the offset is scaled the same way as
     * the maximum.
     */
    private var progressShift = 0

    init {
        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setContentText("准备下载")
        // When the icon is zero or less, this code sets no small icon.
        if (DownloadTaskManager.notificationIcon > 0) {
            builder.setSmallIcon(DownloadTaskManager.notificationIcon)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onTaskStart(task: DownloadTask) {
        Logger.i("DownloadManager", "taskStart")
        builder.setTicker("开始下载")
        builder.setContentTitle("${task.filename}")
        builder.setOngoing(true)
        builder.setAutoCancel(false)
        builder.setProgress(0, 0, true)
        val context = ContextProvider.get()
        val intent = Intent("cn.melbezo.frodo.download.pause")
        intent.putExtra("_frodo_task_tag", task.tag.toString())
        intent.`package` = ContextProvider.get().packageName
        // Each task's id is its request code, so FLAG_UPDATE_CURRENT refreshes only that task's tag
        // extra.
        val pendingIntent = PendingIntent.getBroadcast(
            context, task.id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // addAction appends, so the list is cleared first to keep start and end actions from
        // piling up; mActions is why RestrictedApi is suppressed.
        builder.mActions.clear()
        val info = StatusUtil.getCurrentInfo(task)
        if (info != null && info.getTotalOffset() > 0) {
            if (info.getTotalOffset() > 0) {
                builder.addAction(NotificationCompat.Action(0, "点击暂停", pendingIntent))
            } else {
                builder.addAction(NotificationCompat.Action(0, "点击下载", pendingIntent))
            }
        } else {
            // The toast only appears when no bytes have been saved yet, so resumes stay silent.
            DownloadTaskManager.showToast("开始下载")
            builder.addAction(NotificationCompat.Action(0, "开始下载", pendingIntent))
        }
        DownloadTaskManager.showNotification(task.id, builder.build())
    }

    @SuppressLint("RestrictedApi")
    override fun onTaskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
        Logger.i("DownloadManager", "taskEnd $cause $realCause average speed: ${taskSpeed.averageSpeed()}")
        builder.mActions.clear()
        // The tag string is the same key the pause and resume intents carry.
        val downJob = DownloadTaskManager.findTask(task.tag.toString())
        val isApk = downJob != null && downJob.getInfo() is ApkDownloadInfo
        if (cause == EndCause.COMPLETED) {
            builder.setOngoing(false)
            builder.setProgress(1, 1, false)
            // Only a completed APK whose file passes isValidArchive installs and returns early,
            // without posting the builder changes above.
            if (isApk) {
                if (DownloadTaskManager.isValidArchive(task.file)) {
                    DownloadTaskManager.showToast("${task.filename} 下载完成")
                    DownloadTaskManager.installTask(task.tag.toString())
                    return
                }
            } else {
                DownloadTaskManager.showToast("${task.filename} 下载完成")
            }
        }
        // A failed archive check or a finished non-APK download also ends up here
        if (cause == EndCause.CANCELED) {
            // Paused (CANCELED) text, even though setOngoing was left true here and is only
            // cleared at the next step.
            builder.setContentText("已暂停")
        } else if (cause == EndCause.COMPLETED && !isApk) {
            builder.setContentText("下载完成")
        } else {
            // Errors land here, and so does a completed APK whose archive check failed.
            builder.setContentText("下载出错")
            if (downJob != null) {
                StatusUtil.getCurrentInfo(task)?.getTotalLength()
            }
        }

        builder.setOngoing(false)

        val context = ContextProvider.get()
        val intent = Intent("cn.melbezo.frodo.download.resume")
        intent.putExtra("_frodo_task_tag", task.tag.toString())
        intent.`package` = context.packageName
        // The request code is the task id, as in onTaskStart, but the action differs, so this is a
        // separate PendingIntent from the pause one.
        val pendingIntent = PendingIntent.getBroadcast(context, task.id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // Every end that reaches this point, including a finished non-APK download, gets the
        // resume action.
        builder.addAction(NotificationCompat.Action(0, "继续下载", pendingIntent))
        DownloadTaskManager.showNotification(task.id, builder.build())
    }

    override fun onInfoReady(task: DownloadTask, info: BreakpointInfo, isResume: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {
        Logger.i("DownloadManager", "infoReady $info $isResume")
        // Lengths are shifted down until the total fits in an Int before they become Int.
        var shift = 0
        // Example: a total of 5,000,000,000 bytes is still above Int.MAX_VALUE at shift 1
        // (2,500,000,000), but fits at shift 2 (1,250,000,000), so shift becomes 2.
        while ((info.getTotalLength() shr shift) > Int.MAX_VALUE) shift++
        progressShift = shift
        // The third argument keeps the bar indeterminate until the first onProgress call.
        builder.setProgress((info.getTotalLength() shr shift).toInt(), (info.getTotalOffset() shr shift).toInt(), true)
        DownloadTaskManager.showNotification(task.id, builder.build())
        maxProgress = (info.getTotalLength() shr shift).toInt()
    }

    override fun onProgress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        Logger.i("DownloadManager", "progress $currentOffset")
        builder.setContentText("下载速度: ${taskSpeed.speed()}")
        // Before onInfoReady runs, maxProgress and progressShift are both 0.
        builder.setProgress(maxProgress.toInt(), (currentOffset shr progressShift).toInt(), false)
        DownloadTaskManager.showNotification(task.id, builder.build())
    }

    override fun onFetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long, blockSpeed: SpeedCalculator) {
    }

    override fun onFetchEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo, blockSpeed: SpeedCalculator) {
    }

    override fun onConnectEnd(
        task: DownloadTask,
        blockIndex: Int,
        responseCode: Int,
        responseHeaderFields: Map<String, List<String>>
    ) {
        Logger.i("DownloadManager", "The connect of $blockIndex block for this task is connected")
        // The bar goes back to indeterminate after connecting, until onInfoReady or onProgress
        // sets real values.
        builder.setProgress(0, 0, true)
        DownloadTaskManager.showNotification(task.id, builder.build())
    }

    override fun onConnectStart(
        task: DownloadTask,
        blockIndex: Int,
        requestHeaderFields: Map<String, List<String>>
    ) {
        Logger.i("DownloadManager", "The connect of $blockIndex block for this task is connecting")
        builder.setTicker("连接中")
        builder.setContentText("连接中")
        builder.setProgress(0, 0, true)
        DownloadTaskManager.showNotification(task.id, builder.build())
    }
}
