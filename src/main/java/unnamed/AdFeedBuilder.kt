/*
 * Turns a list of JSON feed items into a mixed list of ad slot controllers and reviews, numbering
 * each kind with its own running counter. Items whose c_type equals 20 become AdEntity objects,
 * kept only when they carry an AdMob or AppLovin id; all other items become Review objects. The
 * counters live on this object and carry over between calls unless reset is true. recycleAd
 * returns unexposed native ads to the AdMob cache.
 */
package unnamed

import com.garnenix.us.maga.api.entity.AdSlotV2
import com.garnenix.us.maga.api.entity.Review
import com.solvevio.advertisement.admob.pool.AdMobCacheManager
import com.solvevio.json.JsonUtil
import org.json.JSONException
import org.json.JSONObject

object AdFeedBuilder {
    /**
     * Added to the current time so controllers created in the same millisecond still get distinct
     * first arguments; parseFeed increments it and never resets it.
     */
    @JvmField
    var idOffset = 0
    @JvmField
    var reviewSeq = 1
    @JvmField
    var adSeq = 1

    @JvmStatic
    @Throws(JSONException::class)
    fun parseFeed(reset: Boolean, arr: List<JSONObject>?): ArrayList<Any>? {
        // Null or empty input returns null, not an empty list.
        if (arr != null && !arr.isEmpty()) {
            if (reset) {
                reviewSeq = 1
                adSeq = 1
            }
            val context = ArrayList<Any>()
            for (item in arr) {
                if (item.has("c_type") && item["c_type"] == 20) {
                    val adEntity = JsonUtil.fromJson(JsonUtil.toJson(item), AdEntity::class.java)
                    if (AbTestManager.isGroupBShow) {
                        fillAdSlots(adEntity)
                    }
                    val adMob: CharSequence? = adEntity.adMobId
                    val applovin: CharSequence? = adEntity.applovinId
                    // An ad with neither id is dropped, so adSeq counts only kept ads: after a
                    // reset, [AdMob ad, ad with no ids, AppLovin ad] gives adSeq 1 and 2.
                    if (adMob != null && !adMob.isEmpty() || applovin != null && !applovin.isEmpty()) {
                        context.add(AdSlotController(System.currentTimeMillis() + idOffset, adSeq, adEntity))
                        ++idOffset
                        ++adSeq
                    }
                } else {
                    val review = JsonUtil.fromJson(JsonUtil.toJson(item), Review::class.java)
                    val senderId = review.senderId
                    // Reads as (senderId == 0) || parentId == 0; other reviews are added without a
                    // loadIndex and do not advance reviewSeq.
                    if (senderId != null && senderId == 0L || review.parentId == 0L) {
                        review.loadIndex = reviewSeq
                        ++reviewSeq
                    }
                    context.add(review)
                }
            }
            return context
        }else {
            return null
        }
    }

    @JvmStatic
    fun recycleAd(obj: Any?) {
        if (obj is AdSlotController) {
            val model = obj
            val placementId = model.entityPlacementId
            if (model.nativeAd != null && !placementId.isNullOrEmpty() && !model.isExposed) {
                AdMobCacheManager.onAdRecycle(0, placementId, model.exposeTime)
            }
        }
    }

    /**
     * AdShowSource 0 gives both slots, 1 gives only the first slot and clears backupSlots, 2 gives
     * only the interval slot, and any other value gives an empty list.
     */
    fun fillAdSlots(adEntity: AdEntity) {
        val adSlotList: MutableList<AdSlotV2> = ArrayList()
        var slot:AdSlotV2
        slot = AdSlotV2(11, 0, "ca-app-pub-0000000000000000/0000000000")
        val intervalSlot = AdSlotV2(11, 1, "ca-app-pub-0000000000000000/1111111111")
        when (AbTestManager.getAdShowSource()) {
            0 -> {
                adSlotList.add(slot)
                adSlotList.add(intervalSlot)
            }
            1 -> {
                adEntity.backupSlots = null
                adSlotList.add(slot)
            }
            2 -> {
                adSlotList.add(intervalSlot)
            }
            else -> {}
        }
        adEntity.adSlots = adSlotList
    }
}
