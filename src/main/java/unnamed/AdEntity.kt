package unnamed

import com.garnenix.us.maga.api.entity.AdSlotV2
import com.garnenix.us.maga.api.entity.FileterWord

/**
 * An ad row among a post's reviews (c_type 20): its ad slots (and the backup ones), the AdMob and
 * AppLovin ids, the banner slot and the cached native ad's placement, the dislike reasons offered
 * for it and the extra the ad report sends back.
 */
class AdEntity(
    @JsonField("list_v2") var adSlots: List<AdSlotV2>? = null,
    @JsonField("backup_list") var backupSlots: List<AdSlotV2>? = null,
    @JsonField("filter_words") val filterWords: List<FileterWord>? = null,
    @JsonField("extra") val extra: String? = null,
    @JsonField("admob_id") val adMobId: String? = null,
    @JsonField("applovin_id") val applovinId: String? = null,
    @JsonField("adslot") val adSlotId: String? = null,
    @JsonField("placement_id") val placementId: String? = null
)
