/*
 * Runs the launch screen. It checks the launch intent first: shares, push launches on older
 * Android and launcher re-entry can end it at once. If it goes on, it either shows a time-boxed
 * campaign image with a per-second countdown or loads an app-open ad, and then opens MainActivity.
 * onCreate runs those intent checks before inflating, and any of them may call finish(). The
 * single timeHandler field is built as either the countdown handler or the ad handler, whichever
 * path needs it first, and every timer is a delayed message on it. adReportType starts at 1, any
 * check that ends the ad path overwrites it, and finish() reports it together with stockExtra.
 */
package com.garnenix.us.maga.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.OpenScreenActivityLayoutBinding
import com.garnenix.us.maga.delegate.AnalyticDelegate
import com.garnenix.us.maga.delegate.GoogleAdHelper
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.share.publish.ShareDispatchModel
import com.garnenix.us.maga.ui.share.publish.ShareIntentData
import com.solvevio.advertisement.admob.splash.impl.AdMobSplashDelegate
import java.io.File
import unnamed.AppOpenAdCallback
import unnamed.CollectionUtil
import unnamed.IntentSourceTracker
import unnamed.Logger
import unnamed.MimeTypes
import unnamed.PushIntentFilter
import unnamed.PushManager
import unnamed.SplashAdAnalytics
import unnamed.SplashImageCache
import unnamed.SplashInfo
import unnamed.SplashLifecycle
import unnamed.SplashManager
import android.text.TextUtils as StringUtils
import unnamed.ToastUtil
import unnamed.isDisabled
import unnamed.onResumed
import unnamed.release
import unnamed.reset

/**
 * Implements SplashLifecycle; onResume and onDestroy pass this activity and its handler to the
 * imported onResumed and release helpers.
 */
class SplashActivity : BaseMagaActivity(), SplashLifecycle {

    companion object {

        /**
         * Delay in milliseconds between countdown ticks, so countDownValue drops by one each
         * second.
         */
        private const val COUNTDOWN_TIME_DIVIDE = 1000L
        /**
         * What-code of the campaign countdown message; the ad timers use 100010 to 100013 on the
         * same handler field.
         */
        private const val MSG_SPLASH_COUNTDOWN = 1024
        /**
         * Seconds since the epoch, refreshed by checkActivity on every launch so the campaign
         * window is compared against the current time.
         */
        var currentTime: Long = System.currentTimeMillis() / 1000L
            private set
    }

    /**
     * True between onResume and onPause; the 100011 timeout finishes the splash only while it is
     * in front.
     */
    private var onResume = false //is onResumed
    /**
     * Set after an ad click when clickAction() is 0; the next onResume then runs onClickSkip, and
     * the dismiss callback does not run its own.
     */
    private var onClickAdCover = false

    /**
     * Campaign returned by SplashManager for the current time; content equal to a fresh
     * SplashInfo() means there is no campaign.
     */
    private var activityClassLocal = SplashInfo()

    private lateinit var binding: OpenScreenActivityLayoutBinding

    /**
     * Seconds left on the campaign countdown, seeded from SplashManager.getCurrentIndex() and
     * decremented by each tick.
     */
    private var countDownValue = 0

    /**
     * Also set when the ad show time runs out, which decides what onAdDismissedFullScreenContent
     * reports.
     */
    private var onCountdownEnd = false //countdown timer end
    private var timeHandler: Handler? = null//countdown timer

    /**
     * Set by finish(); onCreate and the ad callbacks check it so late results do not navigate
     * again.
     */
    private var onFinish = false
    /**
     * Stays 1 only while the ad path is allowed; checkAndLoadAd treats any other value as a reason
     * to skip the ad.
     */
    private var adReportType = 1 // result type reported in finish()
    /**
     * Reason text sent with adReportType; only checkAndLoadAd sets it.
     */
    private var stockExtra: String? = null
    /**
     * Read by checkAndLoadAd against showAdFromPush().
     */
    private var openFromPush = false
    /**
     * Loads shared files from the photos provider in the background; see extractSimpleUri.
     */
    private val viewModel: ShareDispatchModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isNeedUpdateLightStatusBar = false
        checkPreInflate()
        // A share that was handed on or refused, or a launcher re-entry, has finished the splash
        // already; going on would open the main screen once more.
        if (onFinish) return

        binding = OpenScreenActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
        reset()
        release(timeHandler)
        // Drops the pending countdown tick and the handler reference, so no further tick from this
        // handler runs dealEvent on a destroyed activity.
        timeHandler?.removeMessages(MSG_SPLASH_COUNTDOWN)
        timeHandler = null
    }

    override fun onPause() {
        super.onPause()
        onResume = false
    }

    override fun onResume() {
        // Set before super, so the onResumed call below already sees the activity as resumed.
        onResume = true
        super.onResume()
        onResumed(this)
        // Return after an ad click with clickAction() 0: MainActivity starts now and the splash
        // closes 200 ms later.
        if (onClickAdCover) {
            onClickSkip()
        }
    }

    override fun finish() {
        // Set before super.finish() so later ad callbacks see it; the stock report runs on each
        // call with the current adReportType and stockExtra.
        onFinish = true
        super.finish()
        SplashAdAnalytics.trackStock(adReportType, true, stockExtra)
        // Zero animation ids remove the exit transition.
        overridePendingTransition(0, 0)
    }

    private fun checkPreInflate() {
        // The campaign is loaded first; a share launch then finishes on its own, and the push
        // check can finish again. onCreate stops after this when onFinish is set.
        checkActivity()
        checkShareFromOther()
        checkFromPush()
    }

    private fun checkActivity() {
        currentTime = System.currentTimeMillis() / 1000L
        activityClassLocal = SplashManager.loadSplashInfo(currentTime)
        countDownValue = SplashManager.getCurrentIndex()
    }

    private fun checkFromPush() {
        val flags: Int = intent.flags
        var fromNotification = false
        // Before Android 12 the push manager decides, and a push launch finishes at once without a
        // splash; from Android 12 the flags are only recorded and the splash goes on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val push = PushManager.getInstance()
            openFromPush = push.intentFilter(intent)
            Logger.log(
                getSimpleClassName(this),
                "Push.getInstance().intentFilter(intent) is from push :$openFromPush"
            )
            if (openFromPush) {
                adReportType = 2
                IntentSourceTracker.setFrom("push")
                finish()
                return
            }
        } else {
            fromNotification = PushIntentFilter.isFromNotification(intent)
            openFromPush = PushIntentFilter.isPushIntent(intent)
        }
        // Launcher re-entry is ACTION_MAIN brought to the front and not from a notification; it
        // finishes without a splash. Before Android 12 fromNotification stays false, so only the
        // flags and the action decide.
        if (flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0 && !fromNotification && intent.action != null && intent.action == Intent.ACTION_MAIN) {
            adReportType = 2
            finish()
            Logger.log(getSimpleClassName(this), "FLAG_ACTIVITY_BROUGHT_TO_FRONT return ")
        }
    }

    private fun onSkipActivity() {
        // A click on the campaign image does nothing unless the campaign has a non-empty scheme.
        if (activityClassLocal.scheme == null || activityClassLocal.scheme!!.isEmpty()) {
            return
        }
        // Stops the countdown so a later tick cannot also run dealEvent.
        timeHandler?.removeMessages(MSG_SPLASH_COUNTDOWN)
        val readyIntent = Intent(this, MainActivity::class.java)
        val readyUri = intent.data
        if (readyUri != null) {
            readyIntent.data = readyUri
            readyIntent.action = Intent.ACTION_VIEW
        }
        // JELLY_BEAN is API 16. Both branches use request code -1, which returns no result, so
        // this acts like startActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this@SplashActivity.startActivityForResult(readyIntent, -1, null)
        } else {
            this@SplashActivity.startActivityForResult(readyIntent, -1)
        }
        // The campaign scheme is opened after MainActivity has been started.
        UiUtils.openScheme(
            this@SplashActivity,
            activityClassLocal.scheme
        )
        finish()
    }

    private fun showValidActivity() {
        binding.cocofunLogo.visibility = View.VISIBLE
        binding.skipLayout.visibility = View.VISIBLE
        // A campaign image already on disk at path is preferred, and Glide loads bigImg otherwise;
        // either way the campaign id is recorded in SplashImageCache.
        if (!StringUtils.isEmpty(activityClassLocal.path) && File(activityClassLocal.path).exists()) {
            Glide.with(
                baseContext
            ).load(File(activityClassLocal.path))
                .into(binding.bigImageView)
            SplashImageCache.instance.record(activityClassLocal.id)
        } else {
            Glide.with(
                baseContext
            ).load(activityClassLocal.bigImg)
                .into(binding.bigImageView)
            SplashImageCache.instance.record(activityClassLocal.id)
        }
        // One listener serves both views: the image opens the campaign scheme, and the skip area
        // stops the countdown and leaves through dealEvent.
        val clickListener = View.OnClickListener { v ->
            if (v.id == R.id.bigImageView) {
                onSkipActivity()
            } else if (v.id == R.id.skipLayout) {
                timeHandler?.removeMessages(MSG_SPLASH_COUNTDOWN)
                dealEvent()
            }
        }
        binding.skipLayout.setOnClickListener(clickListener)
        binding.bigImageView.setOnClickListener(clickListener)
    }

    private fun checkShow() {
        // True when the campaign has no content.
        val check = activityClassLocal.equalsContent(SplashInfo())

        // Strict bounds: with startTime 100 and endTime 200 the campaign shows only for
        // currentTime 101 to 199; at 100, at 200 or with no campaign the ad path runs.
        if (activityClassLocal.startTime < currentTime && activityClassLocal.endTime > currentTime
            && !check) {
            // The value finish() reports for the campaign path; any value other than 1 keeps the
            // ad from loading.
            adReportType = 4
            showValidActivity()
            startActivityTimer()
        } else {
            checkAdShow()
        }
    }

    private fun refreshCountdownAlert() {
        // Shows the remaining seconds, so 3 becomes "3s".
        val sb = StringBuilder()
        sb.append(countDownValue).append("s")
        binding.countTime.text = sb.toString()
    }


    private fun startActivityTimer() {
        // The countdown handler is built only if no handler exists yet.
        if (timeHandler == null) {
            initActivityHandler()
        }
        refreshCountdownAlert()
        // The first tick comes after one second, and each tick schedules the next.
        timeHandler?.sendEmptyMessageDelayed(
            MSG_SPLASH_COUNTDOWN,
            COUNTDOWN_TIME_DIVIDE
        )
        onCountdownEnd = false
    }

    private fun checkShareFromOther() {
        val intent = intent
        // Only intents with a MIME type count as shares; a plain launch returns at once.
        if (intent == null || intent.type == null) {
            return
        }
        // Shares matching isAnyMimeType are refused with a toast, and the splash finishes without
        // opening MainActivity.
        if (MimeTypes.isAnyMimeType(intent.type)) {
            ToastUtil.show(resources.getString(R.string.toast_text_or_file))
            adReportType = 5
            finish()
            return
        }

        // Stored in the static pendingData before it is filled, so the extract helpers and the
        // later loader callback can write into it.
        val shareData = ShareIntentData()
        ShareIntentData.pendingData = shareData
        shareData.from = intent.getStringExtra("from")
        shareData.intentType = intent.type
        shareData.actionMode = intent.action

        // Images take one URI for ACTION_SEND or a list for ACTION_SEND_MULTIPLE, and other
        // actions leave uris unset; text takes EXTRA_TEXT, and video takes one URI.
        if (MimeTypes.isImageType(intent.type)) {
            if (this.intent.action == Intent.ACTION_SEND) {
                shareData.uris = extractSimpleUri()
            } else if (this.intent.action == Intent.ACTION_SEND_MULTIPLE) {
                shareData.uris = extractMultiUri()
            }
        } else if (MimeTypes.isTextType(intent.type)) {
            shareData.text = this.intent.getStringExtra(Intent.EXTRA_TEXT)
        } else if (MimeTypes.isVideoType(intent.type)) {
            shareData.uris = extractSimpleUri()
        }
        // An accepted share skips both the campaign and the ad and opens MainActivity with the
        // launch data URI.
        adReportType = 5
        launchMain()
    }

    private fun extractMultiUri(): List<Uri>? {
        // The Intent contains a group of Uris.
        @Suppress("deprecation") val uris: List<Uri>? =
            intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)?.filterIsInstance<Uri>()

        if (!uris.isNullOrEmpty()) {
            val s = uris[0].toString()
            // When the first URI is from the photos content provider, both flags go true and the
            // view model loads the files; its callback stores them in pendingData and clears
            // isShareProcessed.
            if (s.contains("content://com.google.android.apps.photos.contentprovider")) {
                ShareIntentData.isShareLaunch = true
                ShareIntentData.isShareProcessed = true
                viewModel.loadShareDataPreUri(uris, intent.type) {
                    ShareIntentData.pendingData?.files = it
                    ShareIntentData.isShareProcessed = false
                }
                return uris
            }
        }
        // Other URIs are kept as they are, with isShareLaunch false; the caller also assigns the
        // returned list to shareData.uris.
        ShareIntentData.isShareLaunch = false
        ShareIntentData.pendingData?.uris = uris
        return uris
    }

    private fun extractSimpleUri(): List<Uri>? {
        // The Intent only contains one Uri, read from 'EXTRA_STREAM'.
        @Suppress("deprecation")
        val uri: Uri? = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri

        // With no stream, or a stream that is not a Uri, this returns null and leaves the share
        // flags untouched.
        if (uri == null) {
            return null
        }
        // Wrapped in a list so the same photos-provider handling as in extractMultiUri applies.
        val uris: List<Uri> = CollectionUtil.asList(uri)

        if (uris.isNotEmpty()) {
            val s = uris[0].toString()
            if (s.contains("content://com.google.android.apps.photos.contentprovider")) {
                ShareIntentData.isShareLaunch = true
                ShareIntentData.isShareProcessed = true
                viewModel.loadShareDataPreUri(uris, intent.type) {
                    ShareIntentData.pendingData?.files = it
                    ShareIntentData.isShareProcessed = false
                }
                return uris
            }
        }
        ShareIntentData.isShareLaunch = false
        ShareIntentData.pendingData?.uris = uris
        return uris
    }

    private fun initActivity() {
        checkShow()
    }

    private fun initActivityHandler() {
        // Countdown handler on the main looper. Starting at 3, the screen shows 3s, the ticks show
        // 2s and 1s, and the third tick reaches 0 and calls dealEvent. Returning true marks the
        // message handled, and other what-codes fall through with false.
        timeHandler = Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                MSG_SPLASH_COUNTDOWN -> {
                    countDownValue--
                    if (countDownValue <= 0) {
                        onCountdownEnd = true
                        dealEvent()
                    } else {
                        refreshCountdownAlert()
                        timeHandler?.sendEmptyMessageDelayed(
                            MSG_SPLASH_COUNTDOWN,
                            COUNTDOWN_TIME_DIVIDE
                        )
                    }
                    return@Handler true
                }

                else -> {}
            }
            false
        }
    }

    private fun checkAdShow() {
        // If the SDK is already initialised, checkAndLoadAd(false) starts the load timeout itself.
        // Otherwise initSplashAds gets a result callback and a second callback that runs
        // sendLoadMsg; success calls checkAndLoadAd(true), and failure tracks the impression and
        // leaves.
        val onInit = AdMobSplashDelegate.onInitSuccess()
        if (onInit) {
            checkAndLoadAd(false)
        } else {
            GoogleAdHelper.initSplashAds({ isSuccess: Boolean, extra: String ->
                if (isSuccess) {
                    checkAndLoadAd(true)
                } else {
                    SplashAdAnalytics.trackImpression(
                        AdMobSplashDelegate.splashAdSlot(),
                        4,
                        extra
                    )
                    dealEvent()
                }
            }, {
                sendLoadMsg()
            })
        }
    }

    private fun checkAndLoadAd(init: Boolean) {
        // Checked in priority order, and the first match sets adReportType and, for some cases, a
        // reason. Example: ads enabled, launched from a push and showAdFromPush() false gives 2
        // with no extra.
        if (!AdMobSplashDelegate.enableSplashAd()) {
            adReportType = 0
            stockExtra = "splash ad not enable"
        } else if (openFromPush && !AdMobSplashDelegate.showAdFromPush()) {
            adReportType = 2
        } else if (AdMobSplashDelegate.checkCountLimit()) {
            adReportType = 3
            stockExtra = "skip by count limit"
        } else if (AdMobSplashDelegate.checkOnTimeLimit()) {
            adReportType = 3
            stockExtra = "skip by time limit"
        }
        // Any skip leaves through dealEvent; with init true the pending load timeout is cancelled
        // first.
        if (adReportType != 1) {
            if (init) {
                timeHandler?.removeMessages(100010)
            }
            dealEvent()
        } else {
            // Without init no timeout was scheduled yet, so one starts before the fetch.
            if (!init) {
                sendLoadMsg()
            }
            tryLoadAdShow()
        }
    }

    private fun sendLoadMsg() {
        // The ad handler is built if none exists. 100010 fires after loadTimeLimit() milliseconds
        // and opens MainActivity unless a fetch result cancels it first.
        if (timeHandler == null) {
            initAdHandler()
        }
        timeHandler?.sendEmptyMessageDelayed(100010, AdMobSplashDelegate.loadTimeLimit())
    }

    private fun dealEvent() {
        Logger.log(getSimpleClassName(this), "call dealEvent")
        // If MainActivity is already alive, only the launch data URI is passed to openScheme and
        // the splash finishes; otherwise a new MainActivity is started.
        if (MainActivity.isAlive()) {
            val uri = intent?.data?.toString()
            UiUtils.openScheme(
                this, uri
            )
            finish()
        } else {
            launchMain()
        }
    }

    private fun tryLoadAdShow() {
        AdMobSplashDelegate.fetchAdData(false, object : AppOpenAdCallback {
            override fun onResult(ad: AppOpenAd?, fail: String?) {
                // Results after finish are ignored. Otherwise the load timeout is cancelled; with
                // no ad the failure is tracked and the splash leaves, and an ad gets its callbacks
                // before show().
                if (onFinish) return
                timeHandler?.removeMessages(100010)
                if (ad == null) {
                    SplashAdAnalytics.trackImpression(
                        AdMobSplashDelegate.splashAdSlot(),
                        4,
                        fail
                    )
                    dealEvent()
                } else {
                    fetchAdListener(ad)
                    ad.show(this@SplashActivity)
                    // The show timers start only if the splash has not finished in the meantime.
                    if (!onFinish) startAdTimer()
                }
            }

        })
    }

    private fun fetchAdListener(ad: AppOpenAd) {
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()

                // onCountdownEnd true means 100011 already fired. Otherwise the ad was dismissed
                // early: the timers are cancelled, and onClickSkip opens MainActivity and closes
                // 200 ms later, unless an ad click already set onClickAdCover.
                if (onCountdownEnd) {
                    SplashAdAnalytics.trackEndDisplay(
                        AdMobSplashDelegate.splashAdSlot(),
                        0, null
                    )
                } else {
                    SplashAdAnalytics.trackEndDisplay(
                        AdMobSplashDelegate.splashAdSlot(),
                        1, null
                    )
                    timeHandler?.removeMessages(100011)
                    timeHandler?.removeMessages(100012)
                    onCountdownEnd = true
                    if (!isDisabled() && !onClickAdCover) {
                        onClickSkip()
                    }
                }
                // Finishes whatever activity AnalyticDelegate reports as current.
                AnalyticDelegate.getCurrentActivity()?.finish()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                SplashAdAnalytics.trackImpression(
                    AdMobSplashDelegate.splashAdSlot(),
                    2, adError.toString()
                )
                timeHandler?.removeMessages(100011)
                timeHandler?.removeMessages(100012)
                // Cancels the show timers and falls back to dealEvent unless the splash has
                // already finished.
                if (!onFinish) dealEvent()
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                // Once the ad is shown, the load timeout no longer applies.
                timeHandler?.removeMessages(100010)
                AdMobSplashDelegate.onShowAdSuccess()
            }

            override fun onAdImpression() {
                super.onAdImpression()
                SplashAdAnalytics.trackImpression(
                    AdMobSplashDelegate.splashAdSlot(),
                    1, null
                )
            }

            override fun onAdClicked() {
                super.onAdClicked()

                SplashAdAnalytics.trackClick(AdMobSplashDelegate.splashAdSlot(), null)
                timeHandler?.removeMessages(100011)
                timeHandler?.removeMessages(100012)
                // When clickAction() is 0, the show timers stay cancelled, 100013 closes the
                // current activity one second later, and onClickAdCover makes the next onResume
                // run onClickSkip.
                if (AdMobSplashDelegate.clickAction() == 0) {
                    timeHandler?.sendEmptyMessageDelayed(
                        100013,
                        1000L
                    )
                    onClickAdCover = true
                }
            }


        }
    }

    private fun initAdHandler() {
        // Ad handler on the main looper; each what-code it knows returns true, and others return
        // false.
        timeHandler = Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                // ad load timed out
                100010 -> {
                    SplashAdAnalytics.trackImpression(
                        AdMobSplashDelegate.splashAdSlot(), 3,
                        "load ad timeout"
                    )
                    // launchMain starts MainActivity and finishes the splash.
                    launchMain()
                    return@Handler true
                }

                // ad show time is over
                100011 -> {
                    onCountdownEnd = true

                    // If the splash is not resumed, only onCountdownEnd is set, and this message
                    // does not finish it.
                    if (onResume) {
                        AnalyticDelegate.getCurrentActivity()?.finish()
                        finish()
                    }
                    return@Handler true
                }

                // open the main screen behind the ad
                100012 -> {
                    // Starts MainActivity behind the ad without finishing the splash; 100011 does
                    // the finishing.
                    val readyIntent = Intent(this@SplashActivity, MainActivity::class.java)
                    val readyUri = intent.data
                    if (readyUri != null) {
                        readyIntent.data = readyUri
                        readyIntent.action = Intent.ACTION_VIEW
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        this@SplashActivity.startActivityForResult(readyIntent, -1, null)
                    } else {
                        this@SplashActivity.startActivityForResult(readyIntent, -1)
                    }
                    return@Handler true
                }

                // close the ad after it was clicked
                100013 -> {
                    AnalyticDelegate.getCurrentActivity()?.finish()
                    return@Handler true
                }
            }
            false
        }
    }

    private fun startAdTimer() {
        if (timeHandler == null) {
            initAdHandler()
        }
        // With showTimeLimit() at 5000, MainActivity starts at 4800 ms and the ad and splash close
        // at 5000 ms, so the main screen gets 200 ms to start first.
        timeHandler?.sendEmptyMessageDelayed(100012, AdMobSplashDelegate.showTimeLimit() - 200)
        timeHandler?.sendEmptyMessageDelayed(100011, AdMobSplashDelegate.showTimeLimit())
        onCountdownEnd = false
    }

    fun onClickSkip() {
        // Same pairing with no wait: MainActivity starts now and the splash closes at 200 ms. It
        // posts to timeHandler, so it acts only when the ad handler is installed.
        timeHandler?.sendEmptyMessage(100012)
        timeHandler?.sendEmptyMessageDelayed(100011, 200)

    }

    private fun launchMain() {
        // Forwards the launch data URI as ACTION_VIEW, then finishes the splash.
        val readyIntent = Intent(this, MainActivity::class.java)
        val readyUri = intent.data
        if (readyUri != null) {
            readyIntent.data = readyUri
            readyIntent.action = Intent.ACTION_VIEW
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this@SplashActivity.startActivityForResult(readyIntent, -1, null)
        } else {
            this@SplashActivity.startActivityForResult(readyIntent, -1)
        }
        finish()
    }
}
