/*
 * Gson-mapped record of the last fetch time for each mode, used by AdInitFetchHelper.
 * fetchTimeMills is mutable, so entries are updated in place.
 */
package com.garnenix.us.maga.api.entity.ads

import com.google.gson.annotations.SerializedName

data class AdInitFetchLimit(
    @field:SerializedName("list")
    val list: MutableList<AdInitLimitCount>? = mutableListOf()
) {

    data class AdInitLimitCount(
        @field:SerializedName("mode")
        val adMode: String?,
        var fetchTimeMills: Long
    ) {

        companion object {

            val toponMode = "AD_TOPON"

            val googleMode = "AD_GOOGLE"

        }

    }

}
