package unnamed

/**
 * What a cached AdMob ad is requested for: the ad slot (AdMob ad unit id), the feed item that asks
 * (its request id) and the layout index whose width a banner takes (0 feed card, 1 review card).
 */
data class AdCacheKey(
    val slotId: String,
    val requestId: Int,
    val adWidth: Int
) {
    /**
     * The slot id is the AdMob ad unit id.
     */
    val adUnitId: String
        get() = slotId
}
