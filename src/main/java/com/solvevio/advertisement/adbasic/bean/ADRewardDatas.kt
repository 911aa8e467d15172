/*
 * Wraps a Gson-parsed list of ADRewardData, read from JSON key list, plus a separate extra string.
 */
package com.solvevio.advertisement.adbasic.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName


@Keep
data class ADRewardDatas(
    @SerializedName("list")
    val adConfigs: List<ADRewardData>,
    @SerializedName("extra")
    val extra: String
)
