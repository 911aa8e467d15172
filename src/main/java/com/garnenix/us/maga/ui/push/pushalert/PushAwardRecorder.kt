/*
 * Holds a one-shot, in-memory flag that a later foreground entry consumes. When the flag is set
 * and notifications are enabled, it clears the flag, fetches the push award from a lazily created
 * share repository on the main dispatcher and toasts the award text. Any failure is only logged.
 */
package com.garnenix.us.maga.ui.push.pushalert

import android.app.ContextProvider
import androidx.core.app.NotificationManagerCompat
import com.garnenix.us.maga.ui.share.ShareRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.Logger
import unnamed.ToastUtil

/**
 * 推送奖励触发。
 * - markAwaitingAward 记录 awaitingAward；
 * - 用户回到前台且权限已开，若 awaitingAward 为 true，则走服务端发奖并显示 toast，否则不处理。
 */
object PushAwardRecorder {

    val TAG: String = "PushAwardRecorder"

    /**
     * Process-wide and not persisted, so a pending award is lost if the process dies. It stays
     * true across foreground entries while notifications remain disabled.
     */
    private var awaitingAward: Boolean = false

    /**
     * Created on the first award fetch and reused afterwards.
     */
    private var shareRepository: ShareRepository? = null

    /**
     * 标记下次回到前台需要发放奖励。
     */
    fun markAwaitingAward() {
        awaitingAward = true
    }

    /**
     * 应用进入前台时调用，判断是否需要奖励。
     * 仅当存在等待奖励标记且推送权限已开启时才走服务端发奖。
     */
    fun onEnterForeground() {
        if (awaitingAward && NotificationManagerCompat.from(ContextProvider.get())
                .areNotificationsEnabled()
        ) {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val repo = shareRepository ?: ShareRepository().also {
                        shareRepository = it
                    }
                    val award = repo.getPushAward()
                    award?.toastText()?.let { ToastUtil.show(it) }
                    Logger.log(TAG, "enterForegroundGetAward current notify is open")
                } catch (e: Throwable) {
                    Logger.log(TAG, "reportNotifyOpen crash ${e.message}")
                }
            }
            // Cleared right after launching and before the fetch completes, so a failed fetch is
            // not retried on the next foreground entry.
            awaitingAward = false
        }
    }
}
