/*
 * Holds four integer push settings; without SerializedName, JSON keys match the property names.
 */
package com.garnenix.us.maga.ui.member.entity

import androidx.annotation.Keep

@Keep
data class PushSettingConfig(
    val good: Int = 0,
    val indirect : Int = 0,
    val msg: Int = 0,
    val review: Int = 0
)
