/*
 * Decides when to prompt the user about notifications and acts on that prompt, keeping its state
 * both in memory and in Config preferences. shouldShowNotifyPrompt reloads the last check time and
 * the saved second-check flag. It then uses a one-week interval until a second check has been
 * recorded, and a one-month interval after that. checkNotifyEnabled refreshes the two cached flags
 * that the getters and requestNotifyPermission read. requestNotifyPermission records the check
 * time first, then either asks for the system permission and turns the push switches on, or opens
 * the push settings screen when only an in-app switch is off.
 */
package com.garnenix.us.maga.ui.message.model

import android.app.Activity
import android.app.ContextProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.getBooleanPref
import com.garnenix.us.maga.getLongPref
import com.garnenix.us.maga.putBooleanPref
import com.garnenix.us.maga.putLongPref
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.member.model.SettingViewModel
import com.garnenix.us.maga.ui.setting.PushSettingsActivity
import unnamed.NetworkType
import unnamed.AwardGate

object MessageManager {

    /**
     * Milliseconds since the epoch; -1 means no check has been stored yet.
     */
    private var lastCheckNotifyPermissionTime = -1L
    private var hasCheckedNotifyPermission = false

    /**
     * Cached results of the last checkNotifyEnabled call; they stay true until that method has
     * run.
     */
    private var allSettingsEnabled = true
    private var systemNotificationsEnabled = true

    /**
     * In-memory copies of the push preferences, filled by loadPushSettings with true as the
     * default.
     */
    internal var recommendNotification = true
    internal var reviewNotification = true

    internal var syncContact = true

    // 一周重新提示一次
    // 一个月重新提示一次
    fun shouldShowNotifyPrompt(): Boolean {

        lastCheckNotifyPermissionTime = "key_last_check_notify_permission_time".getLongPref(-1L,
            MagaSharedPreferences.Config
        )

        hasCheckedNotifyPermission = "key_has_checked_notify_permission".getBooleanPref(false,
            MagaSharedPreferences.Config
        )

        when {
            // No stored check: the method returns true when checkNotifyEnabled does; otherwise it
            // falls through to the cached flags that this call has just refreshed.
            lastCheckNotifyPermissionTime <= 0L -> {
                // 没有检查过启动，但是检查到不应该提示
                if (checkNotifyEnabled()) {
                    return true
                }
            }
            else -> {

                // Example: with the flag false the window is 7 * 24 * 3600 = 604800 s. A check
                // made 8 days ago gives 691200 s, which is past the window, so the state is
                // checked again.
                val permitSec = if (hasCheckedNotifyPermission) {
                    // 说明检查过至少两次
                    // 一个月重新提示一次
                    30 * 24 * 3600L
                } else {
                    // 一周重新提示一次
                    7 * 24 * 3600L
                }

                val curTime = System.currentTimeMillis()
                // The stored time is in milliseconds, so the difference is divided by 1000 before
                // it is compared with seconds. Inside the window the method returns true without
                // checking anything.
                if ((curTime - lastCheckNotifyPermissionTime) / 1000 > permitSec) { // 大于 1 周 / 1 个月 提示
                    // 需要提示 检测一下
                    if(checkNotifyEnabled()) {
                        return true
                    }
                } else {
                    // 不需要提示
                    return true
                }
            }
        }

        // 检测是否已经打开
        return allSettingsEnabled && systemNotificationsEnabled
    }

    /**
     * 检测通知是否打开
     */
    fun checkNotifyEnabled(): Boolean {
        loadPushSettings()

        // The flag is reset before testing so that a switch turned back on is picked up; any of
        // the three preferences being false makes it false.
        allSettingsEnabled = true
        if (!recommendNotification || !reviewNotification || !syncContact) {
            // 有开关关闭
            allSettingsEnabled = false
        }

        systemNotificationsEnabled = NotificationManagerCompat.from(ContextProvider.get())
            .areNotificationsEnabled()

        // The result combines the system permission with AuthManager.isGuestLogin(), while only
        // the system permission itself is cached.
        return systemNotificationsEnabled && AuthManager.isGuestLogin()
    }

    fun isAllSettingsEnabled(): Boolean {
        return allSettingsEnabled
    }

    fun isSystemNotifyEnabled(): Boolean {
        return systemNotificationsEnabled
    }

    fun requestNotifyPermission(activity: Activity?) {

        // The check time is saved even when the activity is null or finishing, so the prompt
        // interval restarts either way.
        saveCheckTime()

        if (activity == null || activity.isFinishing) {
            return
        }

        // This branch relies on flags cached by an earlier checkNotifyEnabled call. Without one,
        // both flags read true and nothing is opened.
        if (!isSystemNotifyEnabled()) {
            AwardGate.requestPushPermission(activity)

            // 打开所有开关
            enableAllPush(activity)

        } else if (!isAllSettingsEnabled()) {
            val intent = Intent(activity, PushSettingsActivity::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.startActivityForResult(intent, -1, null)
            } else {
                activity.startActivityForResult(intent, -1)
            }
        }
    }

    fun saveCheckTime() {
        // The second-check flag is set only when a previous time exists. The first call therefore
        // just records the time, and a later call moves shouldShowNotifyPrompt to the monthly
        // window.
        if (lastCheckNotifyPermissionTime > 0L) {
            if (!hasCheckedNotifyPermission) {
                // 保存检查状态
                hasCheckedNotifyPermission = true

                true.putBooleanPref(
                    "key_has_checked_notify_permission",
                    MagaSharedPreferences.Config
                )
            }
        }

        recordCheckTime()
    }

    fun recordCheckTime() {
        // 更新检查时间
        lastCheckNotifyPermissionTime = System.currentTimeMillis()

        lastCheckNotifyPermissionTime.putLongPref(
            "key_last_check_notify_permission_time",
            MagaSharedPreferences.Config
        )
    }

    fun loadPushSettings() {
        recommendNotification = "key_recommend_notification".getBooleanPref(true,
            MagaSharedPreferences.Config
        )
        reviewNotification = "key_review_notification".getBooleanPref(true,
            MagaSharedPreferences.Config
        )
        syncContact = "key_sync_contact".getBooleanPref(true,
            MagaSharedPreferences.Config
        )
    }

    /**
     * Does nothing while offline. The context must be a ViewModelStoreOwner, or the cast throws.
     * Server-side push states are updated through SettingViewModel, and then three local keys are
     * set to true.
     */
    fun enableAllPush(context: Context) {
        // 打开所有开关
        if (NetworkType.isConnected()) {

            // 服务端设置
            val vm = ViewModelProvider(context as ViewModelStoreOwner)
                .get(SettingViewModel::class.java)
            vm.updatePushState("good", 1)
            vm.updatePushState("msg", 1)
            vm.updatePushState("review", 1)

            // 本地记录
            true.putBooleanPref(
                "key_recommend_notification",
                MagaSharedPreferences.Config
            )
            true.putBooleanPref(
                "key_review_notification",
                MagaSharedPreferences.Config
            )
            true.putBooleanPref(
                "key_chat_notification",
                MagaSharedPreferences.Config
            )
        }
    }
}
