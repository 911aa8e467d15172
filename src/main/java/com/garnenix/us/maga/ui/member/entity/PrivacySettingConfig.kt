package com.garnenix.us.maga.ui.member.entity

import androidx.annotation.Keep

import unnamed.JsonField

@Keep
data class PrivacySettingConfig (
    @JsonField("like_conf")
    val likeStatus: Int = -1,  // -1 开放给大众

    @JsonField("chat_conf")
    val chatStatus: Int = 0   // 聊天隐私
){
    companion object

    /**
     * Only -1 means likes are open to everyone; any other value restricts.
     */
    fun isOpenForPublic(): Boolean {
        return likeStatus == -1
    }
}
