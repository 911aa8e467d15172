/*
 * Pulls one push message from the server in the background and then either shows it or only
 * reports it. It runs only between 07:00 and 23:59 local time, only while the app is in the
 * background and only while PushPullLimiter allows another pull. Ids from PushFilterDbService are
 * sent as the exclusion list. Each accepted id is stored before it is displayed, so later runs
 * treat it as a duplicate. Each stage reports an event under K_FROM_PULL_PUSH through the
 * PushManager bridge.
 */
package com.garnenix.us.maga.util.pull

import android.content.Context
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import cn.melsania.push.PushMessage
import com.garnenix.us.maga.api.pull.PullPushService
import com.garnenix.us.maga.util.pull.db.PushFilterDbService
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiEndpoints
import unnamed.LogUtil
import unnamed.Logger
import unnamed.ProcessUtils
import unnamed.PushManager
import unnamed.PushNotificationHelper
import unnamed.PushPullLimiter

class PullPushWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        const val K_PUSH_DATA = "pushdata"

        const val K_FROM_PULL_PUSH = "wm_pull_push_data"
        const val K_TYPE_FETCH_DATA_ERROR = "push_fetch_data_error"
        const val K_TYPE_FETCH_DATA = "push_fetch_data"
        const val K_TYPE_RECEIVE = "push_data_receive"
        const val K_TYPE_DUPLICATE = "push_data_duplicate"
        const val K_TYPE_SHOW = "push_data_pre_show"

        const val TAG = "FCMPush-PullPushWorker"
    }

    /**
     * Sends {"pids":[...]} built from the exclusion list, with an empty array for a null or empty
     * list, and returns the response body only on HTTP success. It returns null on an unsuccessful
     * response, on a failed call (logged) and on a failure while building the JSON.
     */
    private fun getOnePushData(exclude: List<Long>?): JSONObject? {
        try {
            val json = JSONObject()
            val jsonArray = JSONArray()
            if (!exclude.isNullOrEmpty()){
                exclude.forEach {
                    jsonArray.put(it)
                }
            }
            json.put("pids", jsonArray)
            // A failure inside the call is only logged. Only the outer catch reports
            // K_TYPE_FETCH_DATA_ERROR.
            try {
                val resp = ApiEndpoints.createService(PullPushService::class.java).loadPushData(
                    json
                ).execute()
                if (resp.isSuccessful) {
                    return resp.body()
                }
            } catch (e: Exception) {
                LogUtil.e(e)
                return null
            }
        } catch (e: Exception) {
            PushManager.getInstance().bridge.reportEvent(K_FROM_PULL_PUSH, K_TYPE_FETCH_DATA_ERROR, false, e.toString())
            return null
        }
        return null
    }

    override fun doWork(): Result {
        val pushPullLimiter = PushPullLimiter
        // The start-up is recorded on every run, but the start-up event is reported, and its count
        // raised, only while the start-up limit is not yet reached.
        pushPullLimiter.recordStartUp()
        if (!pushPullLimiter.isStartUpLimitReached()) {
            PushManager.getInstance().bridge.reportEvent(K_FROM_PULL_PUSH, "", true, "")
            pushPullLimiter.incrementStartUpCount()
        }
        // first check current hour is in active time, between 7h00 - 23h59
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        // HOUR_OF_DAY ranges from 0 to 23, so this returns only for hours 0 through 6: at 6:59 the
        // run ends, at 7:00 it continues.
        if (hour > 23 || hour < 7) {
            return Result.success()
        }
        // check app is in active
        if (!ProcessUtils.getInstance().isBackground()) {
            // App is in active
            return Result.success()
        }

        // check the pull limit
        if (pushPullLimiter.isPullLimitReached()) {
            return Result.success()
        }

        PushManager.getInstance().bridge.reportEvent(K_FROM_PULL_PUSH, K_TYPE_FETCH_DATA, false, "")
        val invalidIds: List<Long> = PushFilterDbService.getInvalidIds()
        val response = getOnePushData(invalidIds)
        // Every early exit returns success, so WorkManager does not retry a run that found
        // nothing.
        if (null == response || !response.has("pushdata")) {
            return Result.success()
        }
        val pushData = response.optJSONObject("pushdata")
        if (null == pushData) {
            Logger.d(TAG, "get data by pushdata key is null")
            return Result.success()
        }
        val message = PushMessage.fromJson(pushData, "fcm")
        message.setSource("work_pull")
        val pushId = message.id
        if (TextUtils.isEmpty(pushId)) {
            Logger.d(TAG, "bad push data id is empty")
            return Result.success()
        }
        // The pull count rises only after a message with a non-empty id arrives, so empty or
        // malformed responses do not use up the pull limit.
        pushPullLimiter.incrementPullCount()
        PushManager.getInstance().bridge.reportEvent(K_FROM_PULL_PUSH, K_TYPE_RECEIVE, false, pushId)
        // This report happens before the duplicate check, so messages already stored are reported
        // here as well.
        PushManager.getInstance().bridge.actionReportFcmPush(message, 0, 0)
        if (PushFilterDbService.exists(pushId)) {
            Logger.d(TAG, "msgId: $pushId have been shown")
            PushManager.getInstance().bridge.reportEvent(K_FROM_PULL_PUSH, K_TYPE_DUPLICATE, false, pushId)
            return Result.success()
        }
        Logger.d(TAG, "msg id: " + message.id + " first show, write in db")
        // The record is written before display. If showing fails below, the id is still stored,
        // and exists() marks it as a duplicate on later runs.
        PushFilterDbService.addIfAbsent(message.id, message.timestamp, pushData.toString())
        try {
            PushManager.getInstance().bridge.reportEvent(K_FROM_PULL_PUSH, K_TYPE_SHOW, false, pushId)
            Logger.d(TAG, "will show the push notification")
            // The background state is checked again because the network call took time. When the
            // app is in the foreground or shouldShow is false, the message is reported twice and
            // not displayed.
            if (ProcessUtils.getInstance().isBackground() && message.shouldShow) {
                Logger.d(TAG, "now in background, show and report data")
                PushManager.getInstance().bridge.actionReportFcmPush(message, 1, 0)
                PushNotificationHelper.handlePush(pushId, message, pushData.toString())
            } else {
                Logger.d(TAG, "now in foreground, only report data")
                PushManager.getInstance().bridge.actionReportFcmPush(message, 1, 0)
                PushManager.getInstance().bridge.actionReportFcmPush(message, 2, -1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Result.success()
    }
}
