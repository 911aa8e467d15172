package unnamed

/**
 * The ad test switches of the debug screen (ActivityCacheAd): with the test on, the feed and the
 * comment lists show only the ad kind picked for them (0 both, 1 native, 2 banner), and comment
 * lists use the fixed test slots (AdFeedBuilder.fillAdSlots). With the test off, nothing changes.
 */
object AbTestManager {
    var testEnabled = false
    var feedType = 0
    var detailType = 0

    val isGroupBShow: Boolean
        get() = testEnabled

    /** The ad kind of the comment lists' test slots. */
    fun getAdShowSource(): Int = if (testEnabled) detailType else 0

    val adConfigReader = AdConfigReader()

    class AdConfigReader {
        /** The feed's ad kind: 1 keeps native ads only. */
        fun bucket(): Int = if (testEnabled) feedType else 0

        /** The comment lists' ad kind: 1 keeps native ads only. */
        fun getAdMode(): Int = if (testEnabled) detailType else 0
    }
}
