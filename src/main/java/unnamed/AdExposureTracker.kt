package unnamed

import java.util.WeakHashMap

/**
 * Reports the exposure of a feed ad slot once per ad it shows: [track] sends "ad_impression_sdk"
 * the first time the slot's current ad is on screen, [bind] forgets the mark when the slot now
 * holds another ad.
 */
object AdExposureTracker {
    private val reported = WeakHashMap<AdSlotHolder, String>()

    @JvmStatic
    fun bind(slot: AdSlotHolder) {
        if (reported[slot] != adOf(slot)) {
            reported.remove(slot)
        }
    }

    @JvmStatic
    fun track(slot: AdSlotHolder) {
        val key = slot.entryKey
        if (key.isNullOrEmpty() || reported[slot] == adOf(slot)) return
        reported[slot] = adOf(slot)
        FeedAdEventTracker.reportAdImpressionSdk(key, slot.getOrAssignId(), slot.entryType, null)
    }

    private fun adOf(slot: AdSlotHolder): String = "${slot.entryKey}:${slot.entryId}"
}
