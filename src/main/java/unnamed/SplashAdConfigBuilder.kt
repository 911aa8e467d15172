package unnamed

/** Builds the SplashConfig that AdMobSplashDelegate runs on. */
class SplashAdConfigBuilder {
    private val config = SplashConfig()

    fun enable(enable: Boolean) = apply { config.enable = if (enable) 1 else 0 }
    fun showInterval(seconds: Long) = apply { config.showInterval = seconds }
    fun dailyMaxCount(count: Int) = apply { config.dailyMaxCount = count }
    fun hotStartEnable(enable: Boolean) = apply { config.hotStartEnable = if (enable) 1 else 0 }
    fun timeout(millis: Long) = apply { config.timeout = millis }
    fun maxCacheCount(count: Int) = apply { config.maxCacheCount = count }
    fun hotStartInterval(seconds: Long) = apply { config.hotStartInterval = seconds }
    fun coldStartInterval(seconds: Long) = apply { config.coldStartInterval = seconds }
    fun backgroundDuration(seconds: Long) = apply { config.backgroundDuration = seconds }
    fun firstLaunchDelay(seconds: Long) = apply { config.firstLaunchDelay = seconds }
    fun adUnitId(id: String?) = apply { config.adUnitId = id }
    fun source(source: String) = apply { config.source = source }
    fun eventListener(listener: AdResultListener) = apply { config.listener = listener }
    fun build(): SplashConfig = config
}
