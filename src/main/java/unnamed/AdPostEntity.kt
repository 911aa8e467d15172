/*
 * Holds an ad payload decoded from JSON: Gson fills the five nullable fields by their serialized
 * names, and the private setters stop other code from changing them afterwards. Equality, hashing
 * and the text form all use these same five fields, so two payloads with equal lists and values
 * count as the same.
 */
package unnamed

import com.garnenix.us.maga.api.entity.AdSlot
import com.garnenix.us.maga.api.entity.AdSlotV2
import com.garnenix.us.maga.api.entity.FileterWord
import com.google.gson.annotations.SerializedName

class AdPostEntity {

    @get:kotlin.jvm.JvmName("getAdSlots")
    @SerializedName("list")
    var adSlots: List<AdSlot>? = null
        private set

    @get:kotlin.jvm.JvmName("getAdSlotsV2")
    @SerializedName("list_v2")
    var adSlotsV2: List<AdSlotV2>? = null
        private set


    // 过滤词
    @get:kotlin.jvm.JvmName("getFilterWords")
    @SerializedName("filter_words")
    var filterWords: List<FileterWord>? = null
        private set


    @get:kotlin.jvm.JvmName("getExtra")
    @SerializedName("extra")
    var extra: String? = null
        private set


    @get:kotlin.jvm.JvmName("getCType")
    @SerializedName("c_type")
    var cType: Int? = null
        private set


    /**
     * Compares field by field: lists match when they hold equal elements in the same order, and
     * two nulls match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdPostEntity) return false

        if (adSlots != other.adSlots) return false
        if (adSlotsV2 != other.adSlotsV2) return false
        if (filterWords != other.filterWords) return false
        if (extra != other.extra) return false
        if (cType != other.cType) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, and each step multiplies by 31 before adding the next hash, so
        // field order changes the result.
        var result = adSlots?.hashCode() ?: 0
        result = 31 * result + (adSlotsV2?.hashCode() ?: 0)
        result = 31 * result + (filterWords?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + (cType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdPostEntity(ad_slots=$adSlots, ad_slots_v2=$adSlotsV2, filter_words=$filterWords, extra=$extra, c_type=$cType)"
    }

}
