package unnamed

/**
 * Settings of the AdMob cache pools: the app's listener, how many ads each slot keeps (priority),
 * how long a cached ad stays valid (timeMillis), how many loads one request may try (count), and
 * the banner width of each layout index (config).
 */
class AdCacheConfig(
    val listener: ListenerHolder?,
    val priority: Int,
    val timeMillis: Long,
    val count: Int,
    val config: AdHeightResolver?
) {
    override fun toString(): String =
        "AdCacheConfig(priority=$priority, timeMillis=$timeMillis, count=$count)"
}
