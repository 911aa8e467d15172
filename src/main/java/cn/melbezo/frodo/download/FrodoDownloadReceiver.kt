/*
 * Handles the pause and resume broadcasts, with action names matched case-insensitively, by
 * toggling the named download. A completed task has its notification cancelled and, for APKs, is
 * installed; a running task is paused; a task in any other state is queued again. The task is
 * found by the tag in the FRODO_TASK_TAG extra, and its callbacks are refreshed after each change.
 */
package cn.melbezo.frodo.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.liulishuo.okdownload.StatusUtil

class FrodoDownloadReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (ACTION_RESUME.equals(action, true) || ACTION_PAUSE.equals(action, true)) {
            val extras = intent.extras
            if (extras != null) {
                val tag = extras.getString(FRODO_TASK_TAG)
                if (!TextUtils.isEmpty(tag)) {
                    val manager = DownloadTaskManager
                    val frodoTask = manager.findTask(tag!!)
                    if (frodoTask != null) {
                        val task = frodoTask.task
                        if (StatusUtil.isCompleted(task)) {
                            manager.cancelNotification(task.id)
                            if (frodoTask.downloadInfo is ApkDownloadInfo) {
                                // installTask only looks in activeTasks, so an APK that never went
                                // through startDownload is not installed here.
                                manager.installTask(tag)
                            }
                        } else if (StatusUtil.Status.RUNNING == StatusUtil.getStatus(task)) {
                            manager.pauseTask(frodoTask)
                        } else {
                            manager.enqueueTask(frodoTask)
                        }
                        val callbacks = frodoTask.callbacks
                        callbacks?.refresh()
                    }
                }
            }
        }
    }

    companion object {
        const val ACTION_RESUME = "cn.melbezo.frodo.download.resume"
        const val ACTION_PAUSE = "cn.melbezo.frodo.download.pause"
        const val FRODO_TASK_TAG = "_frodo_task_tag"
    }
}
