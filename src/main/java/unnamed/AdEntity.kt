package unnamed

import com.garnenix.us.maga.api.entity.AdSlotV2
import com.garnenix.us.maga.api.entity.FileterWord
import com.google.gson.annotations.SerializedName

/**
 * An ad row among a post's reviews (c_type 20): its ad slots (and the backup ones), the AdMob and
 * AppLovin ids, the banner slot and the cached native ad's placement, the dislike reasons offered
 * for it and the extra the ad report sends back.
 */
class AdEntity(
    @SerializedName("list_v2") var adSlots: List<AdSlotV2>? = null,
    @SerializedName("backup_list") var backupSlots: List<AdSlotV2>? = null,
    @SerializedName("filter_words") val filterWords: List<FileterWord>? = null,
    @SerializedName("extra") val extra: String? = null,
    @SerializedName("admob_id") val adMobId: String? = null,
    @SerializedName("applovin_id") val applovinId: String? = null,
    @SerializedName("adslot") val adSlotId: String? = null,
    @SerializedName("placement_id") val placementId: String? = null
)
