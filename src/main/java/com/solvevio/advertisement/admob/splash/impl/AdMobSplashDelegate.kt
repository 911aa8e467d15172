/*
 * Gates and paces app-open splash ads from one process-wide object. init stores the config and,
 * when loading is allowed, builds an AdMobSplashLoader and restores the last show time and the
 * background entry time from shared preferences, plus the daily show count if the last show was
 * today. onIntoBackground prefetches an ad into the loader's cache and records when the app left
 * the foreground. fetchAdData then turns the request down if the daily count or either interval
 * limit is hit, and otherwise passes it to the loader. onShowAdSuccess must be called after each
 * shown ad so that the count and time limits move forward.
 */
package com.solvevio.advertisement.admob.splash.impl

import android.util.Log
import unnamed.AppOpenAdCallback
import unnamed.SplashAdUtils
import unnamed.SplashConfig

object AdMobSplashDelegate {

        private const val PREFER_NAME = "splash_ad_preference"
        private const val PREFER_KEY_LAST_SHOW_AD_TIME = "key_last_show_ad_time"
        private const val PREFER_KEY_INTO_BACKGROUND_TIME = "key_into_background_time"
        private const val PREFER_KEY_DAY_SHOW_AD_COUNT = "key_day_show_ad_count"

    /**
     * Set only by onSDKInitSuccess, while hasInitConfig is set only by init; onInitSuccess needs
     * both, in either order.
     */
    private var hasInitSDK: Boolean = false
    private var hasInitConfig: Boolean = false

    private var onBackGroundTime: Long = 0
    private var lastShowTime: Long = 0
    private var dayShowCount: Int = 0

    private var adSplashConfig: SplashConfig? = null
    private var adLoader: AdMobSplashLoader? = null

    fun enableSplashAd(): Boolean {
        return adSplashConfig?.canLoad ?: false
    }

    fun init(adSplashConfig: SplashConfig?) {
        Log.d("AdMobSplashLog", "onInit -> from : ${adSplashConfig?.from()}")
        this.adSplashConfig = adSplashConfig
        hasInitConfig = true

        // When loading is disabled, adLoader stays null and the persisted times are not read, so
        // the time and count fields keep their defaults of zero.
        if (!enableSplashAd()) return

        adLoader = AdMobSplashLoader(adSplashConfig!!.adSlotId(), adSplashConfig.loadTimeout())

        val sharedPreferences =
            SplashAdUtils.getPreferences(PREFER_NAME)
        lastShowTime = sharedPreferences.getLong(PREFER_KEY_LAST_SHOW_AD_TIME, 0)
        onBackGroundTime =
            sharedPreferences.getLong(PREFER_KEY_INTO_BACKGROUND_TIME, 0)
        // The saved count only applies to the day of the last show; on a later day dayShowCount
        // keeps its current value, which is 0 right after startup.
        if (SplashAdUtils.isSameDay(System.currentTimeMillis(), lastShowTime)) {
            dayShowCount = sharedPreferences.getInt(PREFER_KEY_DAY_SHOW_AD_COUNT, 0)
        }
    }

    fun onInitSuccess(): Boolean = hasInitConfig && hasInitSDK

    fun onRequestResult(placement: String?, success: Boolean, field: String?, timeConsume: Long) {
        adSplashConfig?.resultListener()
            ?.onRequestResult((if (placement.isNullOrEmpty()) "" else placement), success, field, timeConsume)
    }

    fun onCacheHit(placement: String?, hit: Boolean, from: String?, reason: String?) {
        adSplashConfig?.resultListener()
            ?.onCacheHit((if (placement.isNullOrEmpty()) "" else placement), hit, from, reason)
    }

    fun onIntoBackground() {
        if (!enableSplashAd()) {
            Log.e("AdMobSplashLog", "not enableSplashAd")
            return
        }
        Log.d("AdMobSplashLog", "preFetchAdData")
        adLoader?.preFetchAd()
        onBackGroundTime = System.currentTimeMillis()

        SplashAdUtils.getPreferences(PREFER_NAME).edit()
            .putLong(PREFER_KEY_INTO_BACKGROUND_TIME, onBackGroundTime).apply()
    }

    fun fetchAdData(checkCache: Boolean, fetchListener: AppOpenAdCallback) {
        Log.e("AdMobSplashLog", "fetchAdData")
        if (!enableSplashAd()) {
            Log.e("AdMobSplashLog", "not enableSplashAd")
            fetchListener.onResult(null, "not enableSplashAd")
            return
        }
        // The order of these checks decides which reason the callback receives: disabled first,
        // then the daily count, then the intervals.
        if (checkCountLimit()) {
            Log.e("AdMobSplashLog", "show ad count on limit")
            fetchListener.onResult(null,"show ad count on limit")
            return
        }
        if (checkOnTimeLimit()) {
            Log.e("AdMobSplashLog", "show ad time on limit")
            fetchListener.onResult(null, "show ad time on limit")
            return
        }
        adLoader?.loadAd(checkCache) { ad, msg ->
            fetchListener.onResult(ad, msg)
        }
        Log.e("AdMobSplashLog", "startLoad")
    }

    fun onShowAdSuccess() {
        val time = System.currentTimeMillis()
        // The first show on a new day restarts the count at 1 instead of adding to the previous
        // day's total.
        if (SplashAdUtils.isSameDay(time, lastShowTime)) {
            dayShowCount++
        } else {
            dayShowCount = 1
        }
        lastShowTime = time
        SplashAdUtils.getPreferences(PREFER_NAME).edit()
            .putLong(PREFER_KEY_LAST_SHOW_AD_TIME, lastShowTime)
            .putInt(PREFER_KEY_DAY_SHOW_AD_COUNT, dayShowCount).apply()
    }

    /**
     * With no config the limit is 0, so every count, including 0, counts as at the limit.
     */
    fun checkCountLimit(): Boolean = dayShowCount >= (if (null != adSplashConfig) adSplashConfig!!.dayShowLimit() else 0)

    fun checkOnTimeLimit(): Boolean {
        // Example: with showIntervalSeconds 30 and the last show 20 000 ms ago, 20 000 < 30 000
        // holds and the fetch is blocked. While a time is still 0, the difference is the whole
        // epoch time, so that check passes.
        return (System.currentTimeMillis() - lastShowTime < 1000L * adSplashConfig!!.showIntervalSeconds()
                || System.currentTimeMillis() - onBackGroundTime < 1000L * adSplashConfig!!.backgroundIntervalSeconds())
    }

    /**
     * With no config, these methods fall back to a 3000 ms load limit, a 5000 ms show limit and a
     * 0 ms validity, under which the loader drops any cached ad older than 0 ms.
     */
    fun loadTimeLimit(): Long = if (adSplashConfig == null) 3000L else adSplashConfig!!.loadTimeoutMillis()

    fun showTimeLimit(): Long = if (adSplashConfig == null) 5000L else 1000L * adSplashConfig!!.showTimeSeconds()

    fun validAdTime(): Long = if (adSplashConfig == null) 0L else 1000L * adSplashConfig!!.validSeconds()

    fun clickAction(): Int = adSplashConfig?.clickAction() ?: 0

    fun splashAdSlot(): String = if (adSplashConfig?.adSlotId().isNullOrEmpty()) "" else adSplashConfig!!.adSlotId()!!

    fun showAdFromPush(): Boolean = enableSplashAd() && null != adSplashConfig && adSplashConfig!!.isShowFromPush

    fun lastShowTimeDivide(): Long = System.currentTimeMillis() - lastShowTime

    fun intoBackgroundTimeDivide(): Long = System.currentTimeMillis() - onBackGroundTime

    fun onSDKInitSuccess() {
        Log.d("AdMobSplashLog", "onSDKInitSuccess")
        hasInitSDK = true
    }
}
