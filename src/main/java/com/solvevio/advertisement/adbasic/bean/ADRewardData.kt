/*
 * Holds one ad slot's settings for Gson; JSON key app_id fills appid, and @Keep keeps the class
 * through code shrinking.
 */
package com.solvevio.advertisement.adbasic.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName


@Keep
data class ADRewardData(
    var isShown: Boolean = false,
    var recordId: String? = "",
    val adslot: String,//广告id
    @SerializedName("app_id")
    val appid: String = "",//平台id
    val mode: Int,//广告类型
    var extra: String,
    val timeout: Long,
)
