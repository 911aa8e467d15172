/*
 * Drives the Android 13+ notification permission requests and their event reports.
 * `requestPushPermissionIfNeeded` gates the first-open request on the current permission state,
 * the OS version and a flag stored in SharedPreferences. `showPushRequestDialog` then sets an
 * in-memory flag, reports to the server and requests POST_NOTIFICATIONS.
 * `showSystemPermissionDialog` serves scene-based requests through ActivityRequestPush.
 * `loadPushAlertConfig` fetches two config values in the background and keeps them only in memory.
 */
package com.garnenix.us.maga.ui.push.pushalert

import android.Manifest
import android.app.Activity
import android.app.ContextProvider
import android.content.SharedPreferences
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import cn.melbezo.frodo.api.repository.ConfigRepository
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.push.request.ActivityRequestPush
import com.garnenix.us.maga.ui.share.ShareRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.EventReporter
import unnamed.Logger
import unnamed.PermissionCallback
import unnamed.PermissionHelper
import unnamed.RequestPushCallback

// 推送提示弹窗任务
object PushAlertSystemHelper {

    private val shareRepository = ShareRepository()
    /**
     * The first-alert flag is stored in the preferences for `MagaSharedPreferences.Usage`.
     */
    fun getPreferences(): SharedPreferences = UiUtils.getPreferences(MagaSharedPreferences.Usage)

    /**
     * Starts at 0 and is set to 1 by `showPushRequestDialog`. It is not persisted, so a new
     * process starts at 0 while the stored flag stays.
     */
    private var firstOpenFlag = 0
    /**
     * -1 in either config value means it has not been loaded yet.
     */
    private var configValueB = -1
    private var configValueA = -1

    /**
     * True only when the stored value is exactly 1; a missing key reads as 0.
     */
    fun hasShownFirstAlert() = getPreferences().getInt("first_show_push_alert_above_13", 0) == 1

    fun getFirstOpenFlag() = firstOpenFlag

    /**
     * Fetches only while either value is still -1. The fetch runs on IO and the result is assigned
     * on Main. A failure or a null result sets both values back to -1, so the next call tries
     * again.
     */
    fun loadPushAlertConfig() {
        if (configValueA == -1 || configValueB == -1) {
            CoroutineScope(Dispatchers.Main).launch {
                val rs = withContext(Dispatchers.IO) {
                    try {
                        ConfigRepository().getPushAlertConfig()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppLogger.logError(this.getSimpleClassName(), e)
                        null
                    }
                }
                configValueA = rs?.configValueA ?: -1
                configValueB = rs?.configValueB ?: -1
            }
        }
    }

    fun markFirstAlertShown() {
        getPreferences().edit().putInt("first_show_push_alert_above_13", 1).apply()
    }

    /**
     * Does nothing below API 33 or when notifications are already enabled. The same `params` are
     * used for the expose report and for the grant and deny reports.
     */
    fun showSystemPermissionDialog(activity: Activity, scene: String?) {
        val androidVersionOK = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        val hasPushPermission = NotificationManagerCompat.from(activity).areNotificationsEnabled()
        if (androidVersionOK && !hasPushPermission) {
            val params = mapOf<String, Any>("scene" to (scene.takeIf { !it.isNullOrEmpty() } ?: "")).toMutableMap()

            EventReporter.report(
                "expose",
                "push_system_popup",
                "openpushdialog",
                null,
                null,
                params
            )

            // The callback is set before `start`, so the grant and deny reports carry this call's
            // scene.
            ActivityRequestPush.setCallback(object : RequestPushCallback {
                override fun onGranted() {
                    EventReporter.report(
                        "click",
                        "push_system_popup",
                        "push_permision_open",
                        null,
                        null,
                        params
                    )
                }

                override fun onDenied() {
                    EventReporter.report(
                        "click",
                        "push_system_popup",
                        "push_permision_deny",
                        null,
                        null,
                        params
                    )
                }
            })
            ActivityRequestPush.start(activity)
        }
    }

    // 判断是否需要弹出「消息推送」首次引导弹窗
    fun requestPushPermissionIfNeeded(activity: Activity) {
        // Checks the application context from ContextProvider rather than `activity`.
        val pushEnabled = NotificationManagerCompat.from(ContextProvider.get()).areNotificationsEnabled()
        if (pushEnabled) return

        val androidVersionNGT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        // Returns below API 33, or once the stored first-alert flag is 1.
        if (!androidVersionNGT || hasShownFirstAlert()) {
            return
        }

        showPushRequestDialog(activity)
    }

    /**
     * `markFirstAlertShown` runs right after the request is made, not in the callback. The flag is
     * therefore stored even if the user never answers.
     */
    fun showPushRequestDialog(activity: Activity) {
        // 设置首次弹窗标志位
        firstOpenFlag = 1

        // 曝光弹窗事件埋点
        val report = mapOf<String, Any>("scene" to "first_open").toMutableMap()
        EventReporter.report("expose", "push_system_popup", "openpushdialog", null, null, report)

        // This server report runs separately on IO and does not delay the permission request; any
        // failure is only logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                shareRepository.reportNotifyOpen(false, 1)
            } catch (t: Throwable) {
                Logger.logError(t)
            }
        }

        // 显示首次推送授权弹窗
        PermissionHelper.requestPermission(activity, object : PermissionCallback {
            override fun onResult(permissions: List<String>, allGranted: Boolean) {
                // PermissionHelper calls onDismiss only after a grant, which reports the open.
                if (!allGranted) {
                    // A denial of any requested permission is reported as a deny click with the
                    // "first_open" scene.
                    EventReporter.report("click", "push_system_popup", "push_permision_deny", null, null, report)
                }
            }
            override fun onDismiss() {
                EventReporter.report("click", "push_system_popup", "push_permision_open", null, null, report)
            }
        }, listOf(Manifest.permission.POST_NOTIFICATIONS))

        // 标记首次弹窗已展示
        markFirstAlertShown()
    }
}
