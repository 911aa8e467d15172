/*
 * Starts the AppLovin, AdMob and TopOn ad SDKs and sets up the AdMob splash ad, each gated by a
 * flag read from AdsConfigManager.instance. initSplashAds reads the stored AdsConfig from
 * preferences, gives AdMobSplashDelegate a splash config built by buildAdMobConfig, then starts
 * AdMob; SdkInitCallback later tells the delegate the SDK is ready and reports success to the
 * caller. refreshSplashConfig re-applies the splash settings from the config the manager already
 * holds. The other init methods launch on the main dispatcher, start an SDK, then load ads with an
 * AdConfig built from the manager's limits, and AdMob's success callback also creates the ad cache
 * through createAdLoader. The nested classes adapt SDK listener interfaces to height lookup, event
 * reporting and splash analytics.
 */
package com.garnenix.us.maga.delegate

import android.app.ContextProvider
import android.content.Context
import android.text.TextUtils
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.ads.AdsConfigManager
import com.solvevio.advertisement.admob.AdMobInitHelper
import com.solvevio.advertisement.admob.pool.AdMobCacheManager
import com.solvevio.advertisement.admob.splash.impl.AdMobSplashDelegate
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.launch
import unnamed.AdCacheConfigBuilder
import unnamed.AdCacheKey
import unnamed.AdConfig
import unnamed.AdLayoutFactory
import com.garnenix.us.maga.delegate.AdMobInitCallback
import unnamed.AdParamsUtil
import unnamed.AdResultListener
import unnamed.AdSdkHelper
import unnamed.AdsConfig
import unnamed.AppContext
import unnamed.AppScopeHolder
import unnamed.AppLovinAdManager
import unnamed.AdHeightResolver
import unnamed.CoroutineScopeFactory
import unnamed.ListenerHolder
import unnamed.LogUtil
import unnamed.SplashAdAnalytics
import unnamed.SplashAdConfigBuilder
import unnamed.SplashConfig
import unnamed.TopOnAdManager
import unnamed.TopOnAdRequest
import unnamed.TopOnSdkManager
import unnamed.Dispatchers

object GoogleAdHelper {
    val className = javaClass.canonicalName

    /**
     * Limits are read from AdsConfigManager when this is called, not when the object is created,
     * so calling it after the config changes picks up the new values.
     */
    fun createAdLoader() = AdCacheConfigBuilder(AdContextProvider())
        .requestLimit(AdsConfigManager.instance.adRequestLimit)
        .retryLimit(AdsConfigManager.instance.adRetryLimit)
        .nativeTimeout(AdsConfigManager.instance.nativeTimeout)
        .nativeRetryCount(AdsConfigManager.instance.nativeRetryCount)
        .heightResolver(ChannelResolver())
        .build()

    /**
     * The callback receives (success, reason): every failure path here passes false and a message,
     * while success arrives later and only through SdkInitCallback. onStartInit runs only after
     * the AdMob init call has been issued.
     */
    fun initSplashAds(callback: (Boolean, String) -> Unit, onStartInit: () -> Unit) {
        // Blacklisted devices return before preferences are read, so neither AdMob init nor
        // onStartInit runs.
        if(AdsConfigManager.instance.isBlacklistedDevice) {
            callback.invoke(false, "on black device list")
            return
        }
        try {
            // Any exception from reading or parsing the stored config lands in the catch below,
            // which reports false with the exception message.
            val config =
                JsonUtil.fromJson(UiUtils.getPreferences(MagaSharedPreferences.ADConfig).getString(AdsConfigManager.adConfigKey, null), AdsConfig::class.java)

            val adPosition = config?.splashConfig
            // Splash needs enable to be exactly 1; a config with enable 0 or 2, or one with no
            // splashConfig, reports "config not enable".
            if(config != null && adPosition != null && adPosition.enable == 1) {
                // The delegate is configured before AdMob init starts, ahead of the
                // onSDKInitSuccess call that SdkInitCallback makes.
                AdMobSplashDelegate.init(buildAdMobConfig(adPosition, "fromSplash"))
                val application = AppContext.getAppContext()
                AdMobInitHelper.initAdMob(application, SdkInitCallback(callback))
                onStartInit.invoke()
            } else {
                callback.invoke(false, "config not enable")
            }
        } catch (e: Exception) {
            callback.invoke(false, "init error : ${e.message}")
            LogUtil.logException(e)
        }
    }

    fun refreshSplashConfig() {
        // Runs in the app-wide scope on the main thread; if the manager has no config or no
        // splashConfig, buildAdMobConfig yields null and that null is what init receives. Errors
        // are only printed.
        AppScopeHolder.scope.launch (Dispatchers.Main) {
            try {
                val pair = AdsConfigManager.instance.config
                val position = pair?.splashConfig
                AdMobSplashDelegate.init(buildAdMobConfig(position, "Server"))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns null for a null position. Integer flags become booleans only when equal to 1, so
     * hotStartEnable 2 maps to false.
     */
    private fun buildAdMobConfig(position: SplashConfig?, source: String) = position?.let {
        // Non-positive timeouts and a missing ad unit fall back to defaults
        val timeout = if(it.timeout <= 0L) 3000L else it.timeout
        // An empty or null adUnitId is replaced by a fixed default id.
        val slotId = if(TextUtils.isEmpty(it.adUnitId)) "ca-app-pub-0000000000000000/0000000000" else it.adUnitId
        SplashAdConfigBuilder()
            .enable(it.enable == 1)
            .showInterval(it.showInterval)
            .dailyMaxCount(it.dailyMaxCount)
            .hotStartEnable(it.hotStartEnable == 1)
            .timeout(timeout)
            .maxCacheCount(it.maxCacheCount)
            .hotStartInterval(it.hotStartInterval)
            .coldStartInterval(it.coldStartInterval)
            .backgroundDuration(it.backgroundDuration)
            .firstLaunchDelay(it.firstLaunchDelay)
            .adUnitId(slotId)
            .source(source)
            .eventListener(AdEventListener())
            .build()
    }

    fun initAppLovinAds(context: Context) {
        AppScopeHolder.scope.launch (Dispatchers.Main) {
            // The flag is read inside the coroutine, so its value at run time decides, not its
            // value when initAppLovinAds was called.
            if(AdsConfigManager.instance.isPrimaryEnabled) {
                try {
                    // The SDK inflates native ads through this view factory
                    AdSdkHelper.init(context) {
                        val nativeAdViewBinder = MaxNativeAdViewBinder.Builder(R.layout.native_ad_payload)
                            .setTitleTextViewId(R.id.text_view_title)
                            .setBodyTextViewId(R.id.text_view_advertiser)
                            .setIconImageViewId(R.id.image_view_icon)
                            .setMediaContentViewGroupId(R.id.media_view_container)
                            .setCallToActionButtonId(R.id.cta_button)
                            .build()
                        MaxNativeAdView(nativeAdViewBinder, context)
                    }
                    // Ads are fetched only if AdSdkHelper.init returned without throwing; a throw
                    // skips the fetch and is only printed.
                    fetchAppLovinAds(context)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun fetchAppLovinAds(context: Context) {
        if(AdsConfigManager.instance.isPrimaryEnabled) {
            val appContext = context.applicationContext
            // Slots come from the manager's whitelist, and the limits come from
            // buildAdConfigBuilder. The view factory binds each native view to the original
            // context, while the manager receives the application context.
            AppLovinAdManager.initAds(appContext, buildAdConfigBuilder().slots(AdsConfigManager.instance.whitelist).build()) {
                val nativeAdViewBinder = MaxNativeAdViewBinder.Builder(R.layout.native_ad_payload)
                    .setTitleTextViewId(R.id.text_view_title)
                    .setBodyTextViewId(R.id.text_view_advertiser)
                    .setIconImageViewId(R.id.image_view_icon)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setCallToActionButtonId(R.id.cta_button)
                    .build()
                MaxNativeAdView(nativeAdViewBinder, context)
            }
        }
    }

    fun initAdMobAds(context: Context) {
        AppScopeHolder.scope.launch (Dispatchers.Main) {
            if(AdsConfigManager.instance.isSecondaryEnabled) {
                try {
                    // The cache manager is created only on successful SDK init, so createAdLoader
                    // reads the limits at that moment.
                    AdMobInitHelper.initAdMob(context, object : AdMobInitCallback {
                        override fun onInitSuccess() {
                            AdMobCacheManager.init(createAdLoader())
                            // The splash delegate is told the SDK is ready here as well, covering
                            // the case where AdMob is started from this path and not from
                            // initSplashAds.
                            AdMobSplashDelegate.onSDKInitSuccess()
                        }
                    })
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }
    fun initTopOnAds(context: Context) {
        // Unlike the other init methods, the flag is checked before launching, and a fresh scope
        // from CoroutineScopeFactory is used in place of AppScopeHolder.scope.
        if(AdsConfigManager.instance.isTertiaryEnabled) {
            CoroutineScopeFactory.create().launch (Dispatchers.Main) {
                try {
                    TopOnSdkManager.init(context)
                    // Loading follows SDK init in the same try, so a failed init skips the load.
                    loadTopOnAds(context)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun loadTopOnAds(context: Context) {
        if(AdsConfigManager.instance.isTertiaryEnabled) {
            val request = TopOnAdRequest()
            val config = buildTopOnConfigBuilder().slots(AdsConfigManager.instance.placementList).build()
            TopOnAdManager.loadAds(context, request, config)
        }
    }

    /**
     * Fetching is serial whenever adMobEnabled is true, in both this builder and the TopOn one.
     */
    private fun buildAdConfigBuilder() = AdConfig.AdConfigBuilder()
        .maxCount(AdsConfigManager.instance.maxAttempts)
        .interval(AdsConfigManager.instance.intervalMillis)
        .retryCount(AdsConfigManager.instance.nativeRetryCount)
        .fetchSerially(AdsConfigManager.instance.adMobEnabled)

    /**
     * The TopOn builder takes its count from nativeRequestLimit and its interval and retry count
     * from the splash settings.
     */
    private fun buildTopOnConfigBuilder() = AdConfig.AdConfigBuilder()
        .maxCount(AdsConfigManager.instance.nativeRequestLimit)
        .interval(AdsConfigManager.instance.splashIntervalMillis)
        .retryCount(AdsConfigManager.instance.splashRetryCount)
        .fetchSerially(AdsConfigManager.instance.adMobEnabled)

    private class ChannelResolver : AdHeightResolver {
        override fun resolve(key: Int): Int {
            // Height lookup is delegated unchanged to AdLayoutFactory for the given key.
            return AdLayoutFactory.getAdHeight(key)
        }
    }

    private class AdContextProvider : ListenerHolder {
        /**
         * The context is fetched from ContextProvider on each call, not stored in the instance.
         */
        override fun getContext(): Context = ContextProvider.get()

        override fun onAdEvent(params: AdCacheKey, ad: Int, height: Int, msg: String?) {
            AdParamsUtil.reportAdEvent(params, ad, height, msg)
        }
    }

    private class SdkInitCallback(private val listener: (Boolean, String) -> Unit): AdMobInitCallback {
        /**
         * The delegate is marked ready before the caller's listener runs, so the caller's success
         * handling finds the delegate already notified.
         */
        override fun onInitSuccess() {
            AdMobSplashDelegate.onSDKInitSuccess()
            listener.invoke(true, "")
        }
    }

    private class AdEventListener: AdResultListener {
        override fun onRequest(slotId: String, result: Boolean, source: String?, code: Long) {
            // Request outcomes are passed straight to SplashAdAnalytics with the slot id and
            // result code.
            SplashAdAnalytics.trackRequest(slotId, result, source, code)
        }

        override fun onCacheHit(slotId: String, result: Boolean, channel: String?, unit: String?) {
            SplashAdAnalytics.trackCacheHit(slotId, result, unit, channel)
        }
    }
}
