package com.garnenix.us.maga.api.ads

import android.content.Context
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.ads.model.AdsReopsitory
import com.garnenix.us.maga.delegate.GoogleAdHelper
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.launch
import unnamed.AdsConfig
import unnamed.AppLogger
import unnamed.AppScope

/**
 * The ad config of /ad/config. The last answer is kept in the ADConfig preferences, so a launch
 * starts from it (updateConfigByLocalData) before the fresh one arrives (updateConfig). Each
 * network's values come from its section: AppLovin is the primary network, AdMob the secondary,
 * TopOn the tertiary.
 */
class AdsConfigManager private constructor() {

    @Volatile
    var config: AdsConfig? = null
        private set

    val isBlacklistedDevice: Boolean get() = config?.blackDevice == 1

    val isPrimaryEnabled: Boolean get() = !isBlacklistedDevice && config?.applovin?.enable == true
    val whitelist: List<String> get() = config?.applovin?.adSlots ?: emptyList()
    val maxAttempts: Int get() = config?.applovin?.limit ?: 0
    val intervalMillis: Long get() = config?.applovin?.timeout ?: 0L

    val isSecondaryEnabled: Boolean get() = !isBlacklistedDevice && config?.google?.enable == true
    val adMobEnabled: Boolean get() = isSecondaryEnabled
    val adMobSlots: List<String> get() = config?.google?.adSlots ?: emptyList()
    val adRequestLimit: Int get() = config?.google?.limit ?: 1
    val adRetryLimit: Int get() = config?.google?.retryCnt ?: 0
    val nativeTimeout: Long get() = config?.google?.timeout ?: 0L
    val nativeRetryCount: Int get() = config?.google?.retryCnt ?: 0

    val isTertiaryEnabled: Boolean get() = !isBlacklistedDevice && config?.topon?.enable == true
    val placementList: List<String> get() = config?.topon?.adSlots ?: emptyList()
    val nativeRequestLimit: Int get() = config?.topon?.limit ?: 0
    val splashIntervalMillis: Long get() = config?.topon?.timeout ?: 0L
    val splashRetryCount: Int get() = config?.topon?.retryCnt ?: 0

    /**
     * Asks the backend for the config; a new answer is stored and applied, a failure keeps the
     * current one.
     */
    fun updateConfig(context: Context) {
        AppScope.scope.launch {
            try {
                val fresh = AdsReopsitory().adsConfig() ?: return@launch
                UiUtils.getPreferences(MagaSharedPreferences.ADConfig).edit()
                    .putString(adConfigKey, JsonUtil.toJson(fresh)).apply()
                apply(context, fresh)
            } catch (e: Throwable) {
                AppLogger.log(TAG, "update ad config failed: $e")
            }
        }
    }

    /**
     * Applies the config stored by the last updateConfig, if any.
     */
    fun updateConfigByLocalData(context: Context) {
        val json = UiUtils.getPreferences(MagaSharedPreferences.ADConfig).getString(adConfigKey, null)
        val stored = try {
            JsonUtil.fromJson(json, AdsConfig::class.java)
        } catch (e: Exception) {
            null
        } ?: return
        apply(context, stored)
    }

    private fun apply(context: Context, adsConfig: AdsConfig) {
        config = adsConfig
        GoogleAdHelper.refreshSplashConfig()
        GoogleAdHelper.initAppLovinAds(context)
        GoogleAdHelper.initAdMobAds(context)
        GoogleAdHelper.initTopOnAds(context)
    }

    companion object {
        private const val TAG = "AdsConfigManager"
        const val adConfigKey = "key_ads_config"

        @JvmField
        val instance = AdsConfigManager()

        @JvmStatic
        fun getInstance(): AdsConfigManager = instance
    }
}
