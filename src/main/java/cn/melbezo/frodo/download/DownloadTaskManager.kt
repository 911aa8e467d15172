/*
 * Keeps a process-wide registry of download tasks keyed by each DownloadInfo's tag and runs them
 * on OkDownload. startDownload reuses or creates a FrodoTask through createTask, copies it into
 * activeTasks and passes it to enqueueTask, which starts it with the settings of the shared queue
 * set. tasks keeps every task that createTask built, so later calls reuse it, and findTask prefers
 * activeTasks. Finished APKs are checked as zip archives before installTask hands them to the
 * installer. The init block sets up the notification channel, queue settings, parallel limit and
 * logging monitor once.
 */
package cn.melbezo.frodo.download

import android.app.ContextProvider
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.garnenix.us.maga.R
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadMonitor
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import java.io.File
import java.util.jar.JarFile
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import okhttp3.HttpUrl.Companion.toHttpUrl
import unnamed.AppLogger
import unnamed.ApkInstaller
import unnamed.DownloadCallbacks
import unnamed.DownloadListener
import unnamed.DownloadNotification
import unnamed.FileUtils
import unnamed.FrodoTask

object DownloadTaskManager {
    private const val TAG = "FrodoDownload"

    /**
     * Container for caching all download tasks
     */
    val tasks = HashMap<String, FrodoTask>()

    /**
     * Download task container that has not been completed
     */
    val activeTasks = HashMap<String, FrodoTask>()

    /**
     * @return default icon in download notification
     */
    @DrawableRes
    var notificationIcon: Int = R.mipmap.ic_launcher
        private set

    val notificationManager: NotificationManager? =
        ContextProvider.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    val queueSet: DownloadContext.QueueSet

    init {
        val manager = notificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance with sound and vibration off keeps frequent progress updates from
            // alerting the user each time.
            val channel =
                NotificationChannel("com.garnenix.us.maga.download", "Download", NotificationManager.IMPORTANCE_LOW)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.enableVibration(false)
            channel.setSound(null, null)
            channel.setShowBadge(true)
            channel.enableLights(true)
            manager?.createNotificationChannel(channel)
        }
        // These shared settings are applied to each task in enqueueTask: progress callbacks come
        // at most every 120 ms on the UI thread, Wi-Fi is not required, and an already completed
        // file is downloaded again instead of being skipped.
        queueSet = DownloadContext.QueueSet()
            .setMinIntervalMillisCallbackProcess(120)
            .setParentPathFile(DownloadDirs.getDownloadDir(null))
            .setWifiRequired(false)
            .setPassIfAlreadyCompleted(false)
            .setAutoCallbackToUIThread(true)
        // At most five downloads run at the same time; any further tasks wait in the dispatcher.
        DownloadDispatcher.setMaxParallelRunningCount(5)
        // The monitor only logs lifecycle events for all OkDownload tasks, while progress reaches
        // the app through the listener bound to each task.
        OkDownload.with().setMonitor(object : DownloadMonitor {
            override fun taskStart(task: DownloadTask) {
                AppLogger.debug(TAG, "taskStart:" + task.url)
            }

            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                AppLogger.debug(TAG, "taskEnd:" + task.url + " cause:" + cause + " realCause:" + realCause)
            }

            override fun taskDownloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {
                AppLogger.debug(TAG, "taskDownloadFromBreakpoint:" + task.url + " info:" + info)
            }

            override fun taskDownloadFromBeginning(
                task: DownloadTask,
                info: BreakpointInfo,
                cause: ResumeFailedCause?
            ) {
                AppLogger.debug(TAG, "taskDownloadFromBeginning:" + task.url + " info:" + info + " cause:" + cause)
            }
        })
    }

    /**
     * Returns the registered task if the tag is already known; otherwise builds a new OkDownload
     * task in the directory for the file type and registers it. Returns null when the URL is null
     * or cannot be parsed.
     */
    fun createTask(
        downloadInfo: DownloadInfo,
        downloadListener: DownloadListener?,
        showNotification: Boolean
    ): FrodoTask? {
        val tag = downloadInfo.getDownloadTaskTag()
        // When the tag already exists, the listener passed in is not attached here; startDownload
        // attaches it itself in that case.
        if (tasks!!.containsKey(tag)) {
            return tasks!![tag]
        }
        //Verify the legality of the URL
        try {
            // A null URL throws at !! and a malformed one throws in toHttpUrl (for example, one
            // without an http or https scheme); both are caught below and give a null result.
            AppLogger.debug(TAG, downloadInfo.getDownloadUrl()!!.toHttpUrl().toString())
        } catch (e: Throwable) {
            AppLogger.error(TAG, e)
            return null
        }
        val url = downloadInfo.getDownloadUrl() ?: return null
        val dir = DownloadDirs.getDownloadDir(downloadInfo.getFileType())
        // The flush buffer size comes from the queue set, so this task matches the other settings
        // the queue set applies later.
        val builder = DownloadTask.Builder(url, dir)
            .setFilename(downloadInfo.getFileName())
            .setFlushBufferSize(queueSet.flushBufferSize)
        //Init downloadTask
        val task = builder.build()
        // The OkDownload task carries the same tag that is used as the key in tasks and
        // activeTasks.
        task.tag = tag
        val callbacks: DownloadCallbacks
        if (showNotification) {
            callbacks = DownloadNotification(ContextProvider.get())
        } else {
            callbacks = DownloadCallbacks()
        }
        val frodoTask = FrodoTask(downloadInfo, task, callbacks)
        if (downloadListener != null) {
            // The listener receives its FrodoTask before it is added to the callbacks, so it
            // already holds the task when the first event arrives.
            downloadListener.onTaskAttached(frodoTask)
            callbacks.addListener(downloadListener)
        }
        // Stored before returning, so any later call with the same tag gets this same instance;
        // nothing here removes entries.
        tasks!![tag] = frodoTask
        return frodoTask
    }

    fun cancelNotification(notificationId: Int) {
        if (notificationManager != null) {
            notificationManager!!.cancel(notificationId)
        }
    }

    /**
     * Check whether the APK file download is intact
     */
    fun isValidArchive(file: File?): Boolean {
        // Opening the file as a JarFile reads the zip directory, so a truncated or corrupt
        // download throws and gives false; a null file throws too and also gives false.
        try {
            JarFile(file).close()
            return true
        } catch (e: java.lang.Exception) {
            AppLogger.error(TAG, e)
        }
        return false
    }

    /**
     * Since startDownload copies entries from tasks into activeTasks, both maps normally hold the
     * same instance for a tag.
     */
    fun findTask(tag: String): FrodoTask? {
        var task = activeTasks!![tag]
        if (task == null) {
            task = tasks!![tag]
        }
        return task
    }

    /**
     * Only tasks that went through startDownload and are completed are considered; returns true
     * once the installer has been called for a valid archive and false in every other case.
     */
    fun installTask(tag: String): Boolean {
        val frodoTask = activeTasks!![tag]
        if (frodoTask != null) {
            val task = frodoTask.task
            if (StatusUtil.isCompleted(task)) {
                StatusUtil.getCurrentInfo(task)
                // Removes the notification posted under the task id before installing.
                cancelNotification(task.id)
                val apkFile = task.file
                if (apkFile == null) {
                    return false
                }
                if (isValidArchive(apkFile)) {
                    ApkInstaller.install(ContextProvider.get(), apkFile.absolutePath)
                    return true
                }
                // A completed file that is not a readable archive is deleted together with its
                // resume record, so the next start downloads it from the beginning.
                deleteTask(task)
                val callbacks = frodoTask.callbacks
                callbacks?.refresh()
            }
        }
        return false
    }

    fun showNotification(notificationId: Int, notification: Notification?) {
        if (notificationManager != null && notification != null) {
            notificationManager!!.notify(notificationId, notification)
        }
    }

    /**
     * Cancelling stops the transfer but leaves the resume record in place, unlike deleteTask, so
     * enqueueTask can continue the download later.
     */
    fun pauseTask(frodoTask: FrodoTask) {
        StatusUtil.getCurrentInfo(frodoTask.task)
        frodoTask.task.cancel()
    }

    /**
     * Removes the resume record before cancelling and deleting the file, so a later start of this
     * task begins from zero.
     */
    fun deleteTask(task: DownloadTask) {
        OkDownload.with().breakpointStore().remove(task.id)
        OkDownload.with().downloadDispatcher().cancel(task.id)
        FileUtils.delete(task.file)
    }

    /**
     * Each call commits a fresh builder from the shared queue set, applies its settings to the
     * existing task and starts a one-task context in parallel, reporting to the listener already
     * bound to the task.
     */
    fun enqueueTask(frodoTask: FrodoTask) {
        val task = frodoTask.task
        val builder = queueSet.commit()
        builder.bindSetTask(task)
        builder.build().startOnParallel(task.listener)
    }

    /**
     * Called by DownloadDirs.download. Reuses the registered task for the tag or creates one, then
     * marks it active and queues it; if createTask returned null, nothing is queued.
     */
    fun startDownload(
        downloadInfo: DownloadInfo,
        listener: DownloadListener?,
        showNotification: Boolean
    ) {
        val tag = downloadInfo.getDownloadTaskTag()
        //Reuse tasks
        if (!tasks!!.containsKey(tag)) {
            createTask(downloadInfo, listener, showNotification)
        } else {
            val task = tasks!![tag]
            val callbacks = task?.callbacks
            if (listener != null) {
                // For a reused task the new listener joins the delegate of the existing callbacks,
                // whereas createTask adds it to the callbacks directly.
                listener.onTaskAttached(tasks!![tag])
                if (callbacks != null) {
                    val callbackListener = callbacks.delegate
                    callbackListener?.addListener(listener)
                }
            }
        }
        //If there is a task that can be operated on, add it to the download queue
        val activeTask = tasks!![tag]
        if (activeTask != null) {
            activeTasks!![tag] = activeTask
            //Start downloading
            enqueueTask(activeTask)
        }
    }

    fun showToast(msg: String?) {
        Toast.makeText(ContextProvider.get(), msg, Toast.LENGTH_SHORT).show()
    }
}
