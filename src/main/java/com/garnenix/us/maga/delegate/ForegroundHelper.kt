/*
 * Turns activity lifecycle events into foreground and session bookkeeping, all stored in
 * AnalyticDelegate. onActivityStarted and onActivityStopped count the visible activities. The stop
 * that brings the count to 0 marks the app backgrounded, and the check that follows ends the
 * session: it records stop times, reports durations and schedules a flush. The next resume while
 * inBackground is true starts a session, records resume times, may launch the hot-start splash ad
 * and flushes events and attribution. The callback order matters: an activity is started before it
 * is resumed and stopped after it is paused, and the flags pass between these steps.
 */
package com.garnenix.us.maga.delegate

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import com.google.android.gms.ads.AdActivity
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.analytic.ui.UserInfoAnalyticActivity
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.push.pushalert.PushAlertSystemHelper
import com.garnenix.us.maga.ui.push.pushalert.PushAwardRecorder
import com.garnenix.us.maga.ui.push.request.ActivityRequestPush
import com.garnenix.us.maga.ui.share.publish.ShareIntentData
import com.garnenix.us.maga.ui.splash.HotSplashActivity
import com.garnenix.us.maga.ui.splash.SplashActivity
import com.solvevio.advertisement.admob.splash.impl.AdMobSplashDelegate
import java.lang.ref.WeakReference
import unnamed.AppDurationReporter
import unnamed.AwardGate
import unnamed.EventLogger
import unnamed.Logger
import unnamed.LogUtil
import unnamed.PrefetchCoordinator
import unnamed.ProcessUtils
import unnamed.RefluxReporter
import unnamed.ResourceManager
import unnamed.SessionDurationReporter
import unnamed.SessionManager
import unnamed.SessionTracker
import unnamed.SplashAdAnalytics
import unnamed.WarmupTask

/**
 * onFirstActivity is the callback from AnalyticDelegate.init.
 */
class ForegroundHelper(private val onFirstActivity: (() -> Unit)?) : Application.ActivityLifecycleCallbacks {

    /**
     * When switching activities, the new one starts before the old one stops, so during that stop
     * this usually names the incoming activity.
     */
    private var lastActivityName: String? = null

    /**
     * The reflux flag is reset on every activity creation, and again at each session end.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val sharedPreferences =
            RefluxReporter.getRefluxPreferences()
        //set reflux_report_call to false
        sharedPreferences.edit().putBoolean("reflux_report_call", false).apply()

        // onFirstActivity runs only for the first activity created in this process.
        if (AnalyticDelegate.getFirstActivity()) {
            onFirstActivity?.invoke()
            AnalyticDelegate.setFirstActivity(false)
        }
        // Creating MainActivity sets isForeground to false; onActivityStarted does the same when
        // the count reaches 1.
        if (activity is MainActivity) {
            ProcessUtils.get().isForeground = false
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears the weak reference so AnalyticDelegate no longer hands out the destroyed ad
        // activity.
        if (activity is com.google.android.gms.ads.AdActivity) {
            com.garnenix.us.maga.delegate.AnalyticDelegate.getAdActivityRef()?.clear()
            com.garnenix.us.maga.delegate.AnalyticDelegate.setAdActivityRef(null)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // inBackground is true at launch and after a session-ending stop, so this block runs once
        // per session, on the first resume after coming back.
        if (com.garnenix.us.maga.delegate.AnalyticDelegate.getInBackground()) {
            com.garnenix.us.maga.delegate.AnalyticDelegate.setInBackground(false)
            // firstSession is true only when no stop and no resume have been recorded yet, which
            // is the first resume in this process.
            com.garnenix.us.maga.delegate.AnalyticDelegate.setFirstSession(
                com.garnenix.us.maga.delegate.AnalyticDelegate.getStopTime() == 0L &&
                        com.garnenix.us.maga.delegate.AnalyticDelegate.getResumeTime() == 0L
            )
            com.garnenix.us.maga.delegate.AnalyticDelegate.setResumeTime(System.currentTimeMillis())
            com.garnenix.us.maga.delegate.AnalyticDelegate.setResumeElapsedTime(SystemClock.elapsedRealtime())
            // The gap uses elapsedRealtime, so wall-clock changes do not affect it. For example,
            // stopped at elapsed 10_000 and resumed at 70_000 reports 60_000 ms. In the first
            // session stopElapsedTime is 0, so the value is the whole elapsed time since boot.
            SessionDurationReporter.reportForeground(
                com.garnenix.us.maga.delegate.AnalyticDelegate.getStopTime(),
                com.garnenix.us.maga.delegate.AnalyticDelegate.getResumeTime(),
                com.garnenix.us.maga.delegate.AnalyticDelegate.getResumeElapsedTime() -
                        com.garnenix.us.maga.delegate.AnalyticDelegate.getStopElapsedTime()
            )

            // Checks run in this order: an uncounted pending share skips the ad, then the count
            // limit applies, then the time limit. HotSplashActivity opens only when none of them
            // applies, and never when SplashActivity itself is resumed.
            if (activity !is SplashActivity && AdMobSplashDelegate.enableSplashAd()) {
                // Skip the hot-start splash ad when the app was opened from a share
                if (ShareIntentData.pendingData != null && ShareIntentData.pendingShareCount <= 0) {
                    SplashAdAnalytics.trackStock(5, false, "skip by share")
                } else if (AdMobSplashDelegate.checkCountLimit()) {
                    SplashAdAnalytics.trackStock(3, false, "limit by count")
                } else if (AdMobSplashDelegate.checkOnTimeLimit()) {
                    SplashAdAnalytics.trackStock(3, false, "limit by time")
                } else {
                    // A negative requestCode makes this act like startActivity, so no result is
                    // delivered back.
                    activity.startActivityForResult(
                        Intent(activity, HotSplashActivity::class.java).apply {
                        },
                        -1
                    )
                }
            }

            EventLogger.getInstance().log(activity, "Session_Start");
            RefluxReporter.checkAndReport()
            SessionManager.getInstance().onForeground()



            // Session-start events are flushed only for a user who is not logged out.
            if (!AuthManager.isLoggedOut()) {
                SessionTracker.getInstance().flush()
            }
            // inBackground is now false, so attributions queued while in the background are
            // reported here.
            com.garnenix.us.maga.delegate.AnalyticDelegate.reportAdjustAttribution()
        }
        // Runs on every resume, not only at session start, except for ActivityRequestPush. When
        // both an award and a push are pending, the award is recorded and marked received;
        // otherwise the notification state is reported.
        if (activity !is ActivityRequestPush) {
            if (AwardGate.isAwardPending() && AwardGate.isPushPending()) {
                PushAwardRecorder.onEnterForeground()
                AwardGate.markAwardReceived()
            } else {
                com.garnenix.us.maga.delegate.AnalyticDelegate.reportNotifyOpen()
            }
        }
        // getCurrentActivity can return the ad activity until it is destroyed.
        if (activity is com.google.android.gms.ads.AdActivity) {
            com.garnenix.us.maga.delegate.AnalyticDelegate.setAdActivityRef(
                WeakReference(
                    activity
                )
            )
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Going from A to B, B starts (count 2) before A stops (count 1), so a switch never makes
        // the app look backgrounded.
        com.garnenix.us.maga.delegate.AnalyticDelegate.setBackgrounded(false)
        var foregroundCount = com.garnenix.us.maga.delegate.AnalyticDelegate.getForegroundCount()
        com.garnenix.us.maga.delegate.AnalyticDelegate.setForegroundCount(++foregroundCount)
        // A count of 1 means the app came from no visible activity. Warm-up, resource reload and
        // prefetch run here, and their failures are only printed.
        if (foregroundCount == 1) {
            try {
                ProcessUtils.get().isForeground = false
                WarmupTask.start()
                ResourceManager.INSTANCE.reload()

                PrefetchCoordinator.start();
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            Logger.info(getSimpleClassName(this), " ForegroundHelper enter forground")
        }
        this.lastActivityName = activity.javaClass.simpleName
        LogUtil.d("onActivityStarted:", activity.javaClass.simpleName)
    }

    override fun onActivityStopped(activity: Activity) {
        com.garnenix.us.maga.delegate.AnalyticDelegate.setForegroundCount(
            com.garnenix.us.maga.delegate.AnalyticDelegate.getForegroundCount() - 1
        )
        // The last visible activity stopped. Sets backgrounded for the session check below, flips
        // isForeground to true and pauses any playing mock video. Notification state is reported
        // only when the first-open flag is positive.
        if (com.garnenix.us.maga.delegate.AnalyticDelegate.getForegroundCount() == 0) {
            com.garnenix.us.maga.delegate.AnalyticDelegate.setBackgrounded(true)
            ProcessUtils.get().isForeground = true
            MockVideoProvider.pauseIfPlaying()

            Logger.info(getSimpleClassName(this), " ForegroundHelper enter backround")

            val firstOpen = PushAlertSystemHelper.getFirstOpenFlag()
            if (firstOpen > 0) {
                com.garnenix.us.maga.delegate.AnalyticDelegate.reportNotifyOpen()
            }
        }
        // Only the stop that empties foregroundCount ends the session here.
        if (!com.garnenix.us.maga.delegate.AnalyticDelegate.getInBackground()) {
            if (com.garnenix.us.maga.delegate.AnalyticDelegate.getBackgrounded()) {
                com.garnenix.us.maga.delegate.AnalyticDelegate.setInBackground(true)
                com.garnenix.us.maga.delegate.AnalyticDelegate.setStopTime(System.currentTimeMillis())
                com.garnenix.us.maga.delegate.AnalyticDelegate.setStopElapsedTime(SystemClock.elapsedRealtime())
                // Session length is elapsed time since the resume. For example, resumed at 5_000
                // and stopped at 65_000 reports 60_000 ms.
                SessionDurationReporter.reportBackground(
                    com.garnenix.us.maga.delegate.AnalyticDelegate.getStopTime(),
                    com.garnenix.us.maga.delegate.AnalyticDelegate.getResumeTime(),
                    com.garnenix.us.maga.delegate.AnalyticDelegate.getStopElapsedTime() -
                            com.garnenix.us.maga.delegate.AnalyticDelegate.getResumeElapsedTime()
                )
                //上报APP总时长
                AppDurationReporter.checkAppDuration(
                    com.garnenix.us.maga.delegate.AnalyticDelegate.getResumeTime(),
                    com.garnenix.us.maga.delegate.AnalyticDelegate.getStopTime(),
                    com.garnenix.us.maga.delegate.AnalyticDelegate.getResumeElapsedTime(),
                    com.garnenix.us.maga.delegate.AnalyticDelegate.getStopElapsedTime()
                )

                // 延迟500ms，再触发上传
                Handler().postDelayed(
                    {
                        // Handler() binds to the thread delivering lifecycle callbacks, so the
                        // delayed flush runs on the main looper.
                        flushPendingReports()
                    }, 500
                )
                val sharedPreferences =
                    RefluxReporter.getRefluxPreferences()
                //set reflux_report_call to false
                sharedPreferences.edit().putBoolean("reflux_report_call", false).apply()

                // Tells the splash ad delegate the app went to the background.
                AdMobSplashDelegate.onIntoBackground()
            }
        }
        // Flushes on every stop unless the most recently started activity is
        // UserInfoAnalyticActivity.
        if (this.lastActivityName != UserInfoAnalyticActivity::class.java.simpleName) {
            SessionTracker.getInstance().flush()
        }
    }

    companion object {
        /**
         * Flushes SessionTracker first, then Logger.
         */
        fun flushPendingReports() {
            SessionTracker.getInstance().flush()
            Logger.flush()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
