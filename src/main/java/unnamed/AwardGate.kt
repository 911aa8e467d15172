/*
 * Decides whether to offer a gift for enabling notifications, using in-memory timestamps and flags
 * backed by the Config shared preferences. recordFirstLaunch must run before shouldShowAward in
 * each process, because the launch window is measured from firstLaunchTime. The eligibility check
 * also loads, or stores on first use, the member's first login time, which getRemainingTime later
 * reads. markAwardReceived stores the flag that ends eligibility.
 */
package unnamed

import android.content.Context

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit

import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.push.pushalert.PushAwardRecorder
import com.garnenix.us.maga.ui.push.request.ActivityRequestPush

object AwardGate {
    /**
     * 首次登陆成功的时间 时间戳
     * 之后会计算 当前时间 - 首次登陆时间 是否在配置的时限内
     */
    private var firstLoginTime = 0L

    /**
     * 首次启动app的时间 时间戳
     * 首次启动APP时记录，之后不变
     */
    private var firstLaunchTime = 0L

    /**
     * 显示礼物的前提条件是
     * 1.通知权限没开启
     * 2.满足领取条件
     */
    fun shouldShowAward(): Boolean {
        // Notifications are checked first, so the eligibility work, including its possible write
        // of the first login time, runs only while they are off.
        return !isNotificationEnabled() && checkAwardEligibility()
    }

    /**
     * 检查是否满足领取条件
     * 1.是否已登录
     * 2.是否支持申请通知权限
     * 3.是否在启动应用后的配置时限以内
     * 4.是否未领取过礼物
     * 满足以上条件时，再检查是否在首次登录后的配置时限以内
     */
    private fun checkAwardEligibility(): Boolean {
        val isLogin = AuthManager.isLoggedIn()
        val supportsNotificationPermission = UiUtils.supportsNotificationPermission()
        val loginTime = System.currentTimeMillis()
        // A missing promotePush config gives a limit of 0 ms, so any positive elapsed time fails;
        // launchLimitSeconds 600 allows 600,000 ms after the first launch.
        val enableTimeLimit =
            (MagaConfig.promotePush?.launchLimitSeconds ?: 0L) * 1000L
        // If recordFirstLaunch has not run in this process, firstLaunchTime is still 0 and the
        // elapsed time counts from the epoch.
        val activeDuildTime = loginTime - firstLaunchTime
        val inTimeError = activeDuildTime > enableTimeLimit
        val sharedPreferences = UiUtils.getPreferences(MagaSharedPreferences.Config)
        val isAwardRedeemed = sharedPreferences.getBoolean(Config.KEY_RECEIVE_AWARD, false)
        val isSatisfy =
            isLogin && supportsNotificationPermission && !inTimeError && !isAwardRedeemed
        if (isSatisfy) {
            val userId = AuthManager.getMemberId()
            // The key ends with the member id, so each member on this device keeps a separate
            // first login time.
            val firstTimeKey = "${Config.KEY_FIRST_LOGIN_TIME}$userId"
            firstLoginTime = sharedPreferences.getLong(firstTimeKey, 0L)
            // The first eligible check for a member stores now as the first login time and returns
            // true without testing the login window.
            if (firstLoginTime == 0L) {
                firstLoginTime = loginTime
                sharedPreferences.edit {
                    putLong(firstTimeKey, loginTime)
                }
                return true
            }
            // loginLimitSeconds 86400 gives 86,400,000 ms, so the gift stays available for one day
            // after the stored first login.
            val pushTimeLimit =
                (MagaConfig.promotePush?.loginLimitSeconds ?: 0) * 1000L
            return loginTime - firstLoginTime <= pushTimeLimit
        }
        return false
    }

    fun recordFirstLaunch() {
        val config = UiUtils.getPreferences(MagaSharedPreferences.Config)
        val isFirstLaunch = config.getBoolean(Config.KEY_FIRST_LAUNCH_APP, true)
        if (isFirstLaunch) {
            firstLaunchTime = System.currentTimeMillis()
            config.edit {
                putLong(Config.KEY_FIRST_LAUNCH_APP_TIME, firstLaunchTime)
                putBoolean(Config.KEY_FIRST_LAUNCH_APP, false)
            }
        } else {
            firstLaunchTime =
                config.getLong(Config.KEY_FIRST_LAUNCH_APP_TIME, 0L)
        }
    }

    fun isNotificationEnabled(): Boolean {
        val compat = NotificationManagerCompat.from(AppContext.getAppContext())
        return compat.areNotificationsEnabled()
    }

    /**
     * These flags exist only in memory, start true in each process, and are only cleared, by
     * disableAward and disablePush.
     */
    private var awardPending: Boolean = true
    private var pushPending: Boolean = true

    fun isAwardPending(): Boolean = awardPending
    fun isPushPending(): Boolean = pushPending


    fun disableAward() {
        awardPending = false
    }

    fun disablePush() {
        pushPending = false
    }

    /**
     * 获取首次登录后的时限还剩多久
     */
    fun getRemainingTime(): String {
        // With a 3600 s limit and 1000 s elapsed, 2,600,000 ms remain and 2600 s is passed on;
        // after the limit the value is negative.
        val currentTime = System.currentTimeMillis()
        val timeDif = currentTime - firstLoginTime
        val enableTimeLimit =
            (MagaConfig.promotePush?.loginLimitSeconds ?: 0) * 1000L
        val remainingDuildTime = enableTimeLimit - timeDif
        return DateFormatter.formatDuration(remainingDuildTime / 1000L)
    }

    /**
     * Once this is stored, checkAwardEligibility returns false on every later call.
     */
    fun markAwardReceived() {
        val config = UiUtils.getPreferences(MagaSharedPreferences.Config)
        config.edit {
            putBoolean(Config.KEY_RECEIVE_AWARD, true)
        }
    }

    /**
     * Marks the award as awaited, then asks for the permission directly where supported, otherwise
     * opens the notification settings.
     */
    fun requestPushPermission(context: Context) {
        // 标记：即将请求通知权限
        PushAwardRecorder.markAwaitingAward()

        if (UiUtils.supportsNotificationPermission()) {
            ActivityRequestPush.start(context)
        } else {
            ContextUtils.openNotificationSettings(context)
        }
    }

    /**
     * 关于SharedPreferences的常量
     */
    private object Config {

        /**
         * 首次登录时间的键前缀，后接用户id
         */
        const val KEY_FIRST_LOGIN_TIME = "key_first_login_time_"

        /**
         * 是否领取过激活礼物
         */
        const val KEY_RECEIVE_AWARD = "key_has_receive_award"

        /**
         * 是否是第一次启动应用
         */
        const val KEY_FIRST_LAUNCH_APP = "key_first_launch_app"

        /**
         * 第一次启动应用的时间
         */
        const val KEY_FIRST_LAUNCH_APP_TIME = "key_first_launch_app_time"
    }
}
