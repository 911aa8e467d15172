/*
 * Carries the like and chat privacy values read from JSON.
 */
package com.garnenix.us.maga.ui.member.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName


@Keep
data class PrivacySettingConfig (
    @SerializedName("like_conf")
    val likeStatus: Int = -1,  // -1 开放给大众

    @SerializedName("chat_conf")
    val chatStatus: Int = 0   // 聊天隐私
){
    companion object

    /**
     * True only when likeStatus is -1, the constructor default; any other value, such as 0, gives
     * false.
     */
    fun isOpenForPublic(): Boolean {
        return likeStatus == -1
    }
}
