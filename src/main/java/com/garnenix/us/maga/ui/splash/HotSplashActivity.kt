/*
 * Shows an AdMob app-open ad as a splash screen, limited by a load timeout and a display
 * countdown, and reports the result through tracking calls. onCreate first runs the share and push
 * checks, which may finish the activity. It then initialises the ad delegate if needed and fetches
 * an ad. One main-looper Handler carries the delayed messages that end the screen. The onFinish
 * flag, set in finish, makes late ad results and timeouts do nothing.
 */
package com.garnenix.us.maga.ui.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityHotSplashBinding
import com.garnenix.us.maga.delegate.AnalyticDelegate
import com.garnenix.us.maga.delegate.GoogleAdHelper
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.share.publish.ShareIntentData
import com.solvevio.advertisement.admob.splash.impl.AdMobSplashDelegate
import unnamed.AppLogger
import unnamed.AppOpenAdCallback
import unnamed.IntentSourceTracker
import unnamed.PushIntentFilter
import unnamed.PushManager
import unnamed.trackClick
import unnamed.trackEndDisplay
import unnamed.trackImpression
import unnamed.trackStock

class HotSplashActivity : BaseMagaActivity() {

    /**
     * Value passed to trackStock on finish: 1 by default, 2 for push or brought-to-front launches,
     * 5 for a pending share.
     */
    private var adReportType: Int = 1

    /**
     * True once the countdown has run out or the ad was dismissed; it chooses which end-display
     * code is tracked.
     */
    private var onCountdownEnd = false
    private var timeHandler: Handler? = null
    private var onFinish = false

    private var openFromPush = false
    private var stockExtra:String? = null
    private lateinit var binding: ActivityHotSplashBinding

    companion object {
        /**
         * The binary literal is 1024, so the other two codes are 1025 and 1026.
         */
        private const val MSG_SPLASH_COUNTDOWN = 0b10000000000

        private const val MSG_SKIP_BY_AD = MSG_SPLASH_COUNTDOWN + 1

        private const val MSG_LOAD_AD = MSG_SKIP_BY_AD + 1

        private const val SKIP_TIME_DIVIDE: Long = 100
    }

    private fun checkFromPush(){
        val flag = intent.flags
        var sourceFromPush = false
        // Below S, PushManager decides and sourceFromPush stays false. From S onward,
        // PushIntentFilter sets both flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            openFromPush = PushManager.getInstance().intentFilter(intent)
            AppLogger.log(
                tag = getSimpleClassName(this),
                message = "Push.getInstance().intentFilter(intent) is from push :" + openFromPush
            )
            if (openFromPush) {
                adReportType = 2
                IntentSourceTracker.setFrom("push")
                finish()
                return
            }
        } else {
            sourceFromPush = PushIntentFilter.isFromNotification(intent)
            openFromPush = PushIntentFilter.isPushIntent(intent)
        }

        // When the task is brought to front with a MAIN action that did not come from a
        // notification, the screen closes at once with report type 2.
        if ((flag and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            if (!sourceFromPush
                && intent.action != null && intent.action == Intent.ACTION_MAIN
            ) {
                adReportType = 2
                finish()
                AppLogger.log(
                    tag = getSimpleClassName(this),
                    message = "FLAG_ACTIVITY_BROUGHT_TO_FRONT return "
                )
            }
        }
    }


    private fun checkPreInflate() {
        // checkFromPush runs second, so when both checks match, its report type 2 replaces the
        // share check's 5.
        checkShareFromOther()
        checkFromPush()
    }

    private fun checkShareFromOther() {
        // Closes the screen when share data is pending and pendingShareCount is zero or less.
        if(ShareIntentData.pendingData != null && ShareIntentData.pendingShareCount <= 0) {
            adReportType = 5
            finish()
        }
    }

    private fun fetchAdListener(appOpenAd: AppOpenAd){
        appOpenAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                // Called when a click is recorded for an ad.
                super.onAdClicked()
                AdMobSplashDelegate.splashAdSlot().trackClick(null)
                timeHandler?.removeMessages(MSG_SPLASH_COUNTDOWN)
                // When clickAction() is 0, the countdown restarts with the full show time.
                // Otherwise it stays cancelled after a click.
                if (AdMobSplashDelegate.clickAction() == 0) {
                    startAdTimer()
                }
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                // Called when fullscreen content is dismissed.
                if (onCountdownEnd) {
                    //倒计时结束到消失
                    AdMobSplashDelegate.splashAdSlot().trackEndDisplay(0, null)
                } else {
                    //展示到消失
                    AdMobSplashDelegate.splashAdSlot().trackEndDisplay(1, null)
                    // The ad was dismissed before time ran out, so the countdown is stopped and
                    // MSG_SKIP_BY_AD finishes this activity 100 ms later.
                    timeHandler?.removeMessages(MSG_SPLASH_COUNTDOWN)
                    onCountdownEnd = true
                    timeHandler?.sendEmptyMessageDelayed(
                        MSG_SKIP_BY_AD,
                        SKIP_TIME_DIVIDE
                    )
                }
                AnalyticDelegate.getCurrentActivity()?.finish()

            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                //若爆炸ad.load成功，但是在渲染的时候失败
                AdMobSplashDelegate.splashAdSlot().trackImpression(2, adError.toString())
            }

            override fun onAdImpression() {
                super.onAdImpression()
                AdMobSplashDelegate.splashAdSlot().trackImpression(1, null)
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                // The ad is on screen, so the load timeout must no longer close the activity.
                timeHandler?.removeMessages(MSG_LOAD_AD)
                AdMobSplashDelegate.onShowAdSuccess()
            }
        }
    }

    private fun initActivity() {
        // If the delegate is already initialised, the load timeout starts at once. Otherwise it
        // starts from onStartInit, so the timeout also covers initialisation.
        if (AdMobSplashDelegate.onInitSuccess()) {
            sendLoadMsg()
            tryLoadAdShow()
        } else {
            GoogleAdHelper.initSplashAds(
                callback = { success: Boolean, extra: String ->
                    when {
                        success -> {
                            tryLoadAdShow()
                        }
                        else -> {
                            AdMobSplashDelegate.splashAdSlot().trackImpression(4, extra)
                            finish()
                        }
                    }
                },
                onStartInit = {
                    sendLoadMsg()
                }
            )
        }
    }

    private fun initAdHandler() {
        timeHandler = Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                MSG_SPLASH_COUNTDOWN -> {
                    // Show time is over: this closes the current activity, and MSG_SKIP_BY_AD
                    // finishes this one shortly after.
                    AnalyticDelegate.getCurrentActivity()?.finish()
                    onCountdownEnd = true
                    timeHandler?.sendEmptyMessageDelayed(
                        MSG_SKIP_BY_AD,
                        SKIP_TIME_DIVIDE
                    )
                }
                MSG_SKIP_BY_AD -> {
                    finish()
                }
                MSG_LOAD_AD -> {
                    // The load timeout is tracked with code 3 and closes the screen only if the
                    // screen is still running.
                    if (!onFinish) {
                        AdMobSplashDelegate.splashAdSlot().trackImpression(3, null)
                        finish()
                    }
                }
                else -> return@Handler false
            }
            return@Handler true
        }
    }

    private fun sendLoadMsg() {
        // The handler is created on first use; sendLoadMsg and startAdTimer both do this, so
        // either may run first.
        if (timeHandler == null) {
            initAdHandler()
        }
        timeHandler?.sendEmptyMessageDelayed(
            MSG_LOAD_AD,
            AdMobSplashDelegate.loadTimeLimit()
        )
    }

    private fun startAdTimer() {
        if (timeHandler == null) {
            initAdHandler()
        }
        timeHandler?.sendEmptyMessageDelayed(
            MSG_SPLASH_COUNTDOWN,
            AdMobSplashDelegate.showTimeLimit()
        )
        // Reset after scheduling, so a restarted countdown, such as one after a click, counts as
        // running again.
        onCountdownEnd = false
    }

    private fun tryLoadAdShow(){
        AdMobSplashDelegate.fetchAdData(true, object: AppOpenAdCallback {
            override fun onResult(appOpenAd: AppOpenAd?, message: String?) {
                // A result that arrives after finish, for example after the load timeout has
                // fired, is dropped.
                if (onFinish) {
                    return
                }
                timeHandler?.removeMessages(MSG_LOAD_AD)
                if (appOpenAd == null) {
                    AdMobSplashDelegate.splashAdSlot()
                        .trackImpression(4, message)
                    finish()
                } else {
                    // The callback is attached before show so no full-screen event is missed. The
                    // countdown starts once show is called.
                    fetchAdListener(appOpenAd)
                    appOpenAd.show(this@HotSplashActivity)
                    startAdTimer()
                }
            }
        })
    }

    override fun finish() {
        // Set before super.finish so pending results and timeouts see the screen as closed.
        // trackStock then reports adReportType on each call.
        onFinish = true
        super.finish()
        trackStock(adReportType, false, stockExtra)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isNeedUpdateLightStatusBar = false
        // These checks may call finish, but onCreate still inflates the layout and calls
        // initActivity. onFinish then makes the ad result and the load timeout be ignored.
        checkPreInflate()
        binding = ActivityHotSplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initActivity()
    }

}
