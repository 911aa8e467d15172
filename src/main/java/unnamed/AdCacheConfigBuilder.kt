package unnamed

/**
 * Builds the AdCacheConfig of the AdMob cache pools from the ad config's limits: how many ads a
 * slot keeps (requestLimit), how long a cached native ad stays valid (nativeTimeout, ms) and how
 * many loads one request may try (nativeRetryCount).
 */
class AdCacheConfigBuilder(private val listener: ListenerHolder?) {
    private var requestLimit = 1
    private var retryLimit = 0
    private var nativeTimeout = 0L
    private var nativeRetryCount = 1
    private var heightResolver: AdHeightResolver? = null

    fun requestLimit(limit: Int) = apply { requestLimit = limit }
    fun retryLimit(limit: Int) = apply { retryLimit = limit }
    fun nativeTimeout(millis: Long) = apply { nativeTimeout = millis }
    fun nativeRetryCount(count: Int) = apply { nativeRetryCount = count }
    fun heightResolver(resolver: AdHeightResolver?) = apply { heightResolver = resolver }

    /** A request may try its native retries, but never more loads than the retry limit allows. */
    fun build() = AdCacheConfig(
        listener, requestLimit, nativeTimeout,
        if (retryLimit > 0) minOf(nativeRetryCount, retryLimit) else nativeRetryCount, heightResolver
    )
}
