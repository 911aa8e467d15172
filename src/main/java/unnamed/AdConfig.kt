package unnamed

/**
 * Settings of one ad network's native-ad manager for a group of slots: how many ads to fetch
 * (maxCount), the pause between fetches in ms (interval), how often a failed fetch is retried
 * (retryCount), whether the slots are fetched one after another (fetchSerially), the slot ids and
 * the key under which the manager is kept (slotKey). forceReload makes a refresh fetch again.
 */
class AdConfig private constructor(
    val maxCount: Int,
    val interval: Long,
    val retryCount: Int,
    val fetchSerially: Boolean,
    val slots: List<String>,
    val slotKey: String?,
    val isForceReload: Boolean
) {
    /**
     * AdShopManager's names for these settings: the slot key is the place that its manager is
     * kept under and fetches, maxCount the number of ads it keeps ready. The settings below have
     * no builder: no scene, filter or result listener, no events, and the manager's own cache
     * timeout.
     */
    val placeId: String? get() = slotKey
    val minCacheSize: Int get() = maxCount
    val sourceId = 0
    val type = 0
    val scene: String? = null
    val filter: AdFilter? = null
    val resultListener: FetchResultListener? = null
    val cacheTimeout = 0L
    val isNotifyEvents = false
    val isTrackUsed = false

    class AdConfigBuilder {
        private var maxCount = 0
        private var interval = 0L
        private var retryCount = 0
        private var fetchSerially = false
        private var slots: List<String> = emptyList()
        private var slotKey: String? = null
        private var forceReload = false

        fun maxCount(count: Int) = apply { maxCount = count }

        fun interval(millis: Long) = apply { interval = millis }

        fun retryCount(count: Int) = apply { retryCount = count }

        fun fetchSerially(serially: Boolean) = apply { fetchSerially = serially }

        fun slots(list: List<String>?) = apply { slots = list ?: emptyList() }

        /**
         * Starts from all settings of config.
         */
        fun setConfig(config: AdConfig) = apply {
            maxCount = config.maxCount
            interval = config.interval
            retryCount = config.retryCount
            fetchSerially = config.fetchSerially
            slots = config.slots
            slotKey = config.slotKey
            forceReload = config.isForceReload
        }

        fun setSlotKey(key: String?) = apply { slotKey = key }

        fun build() = AdConfig(maxCount, interval, retryCount, fetchSerially, slots, slotKey, forceReload)
    }
}
