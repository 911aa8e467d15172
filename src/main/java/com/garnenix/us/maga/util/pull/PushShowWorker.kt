/*
 * Displays one stored push that was not yet shown, taken from PushNotShowRepository. It runs only
 * when PushShowJob is idle and the app is in the background. A parseable record with an id is
 * rendered with its image, reported under K_FROM_MAKEUP and followed by
 * PushTaskScheduler.scheduleNext(). An unparseable record is removed without scheduling. An empty
 * repository only schedules the next run, and every path returns success.
 */
package com.garnenix.us.maga.util.pull

import android.content.Context
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import cn.melsania.push.PushMessage
import com.garnenix.us.maga.util.pull.data.PushNotShowRepository
import org.json.JSONObject
import unnamed.Logger
import unnamed.ProcessUtils
import unnamed.PushManager
import unnamed.PushFilterEntity
import unnamed.PushNotificationHelper
import unnamed.PushShowJob
import unnamed.PushTaskScheduler

class PushShowWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    companion object {
        /**
         * hashCode() here is the companion object's, so the suffix stays fixed for the life of the
         * process.
         */
        private val TAG = "PushNotShowWillShow-PushShowWorker-" + hashCode()
        private const val K_FROM_MAKEUP = "wm_makeup"
    }

    override fun doWork(): Result {
        Logger.d(tag = TAG, message = "work begin running ")
        PushManager.getInstance().bridge.reportEvent(K_FROM_MAKEUP, "", true, "")
        if (PushShowJob.isDoingTheJob()) {
            Logger.d(tag = TAG, message = "isDoingTheJob is true ")
            return Result.success()
        }
        if (!ProcessUtils.getInstance().isBackground()) {
            return Result.success()
        }
        Logger.d(tag = TAG, message = "will get data form db ")
        val t: PushFilterEntity? = PushNotShowRepository.findValid()
        if (null != t) {
            Logger.d(tag = TAG, message = "get data from db , push id :{${t.pushMsgId}}")
            var message: PushMessage? = null
            // runCatching swallows JSON or parse errors and leaves message null, which routes the
            // record to the bad-data branch.
            kotlin.runCatching {
                message = PushMessage.fromJson(JSONObject(t.pushMsgData), "fcm")
            }
            if (null != message && !TextUtils.isEmpty(message!!.id)) {
                // The bitmap may be null (see the safe call on width), and the notification is
                // shown either way.
                val bitmap = PushNotificationHelper.loadBitmap(message?.imageUrl, message!!)
                Logger.d(tag = TAG, message = "download image success width is: ${bitmap?.width}")
                PushNotificationHelper.showNotification(t.pushMsgId, message!!, bitmap)
                Logger.d(tag = TAG, message = "show the notification , well done")
                PushManager.getInstance().bridge.reportEvent(K_FROM_MAKEUP, "", false, message?.id ?: "")
                PushTaskScheduler.scheduleNext()
                return Result.success()
            } else {
                // bad data
                Logger.d(tag = TAG, message = "data from db is bad, return ")
                // The broken record is deleted by id, and this branch does not call
                // scheduleNext().
                PushNotShowRepository.remove(t.pushMsgId)
                return Result.success()
            }
        } else {
            Logger.d(tag = TAG, message = "get data from db , but no data ")
            PushTaskScheduler.scheduleNext()
            return Result.success()
        }
    }
}
