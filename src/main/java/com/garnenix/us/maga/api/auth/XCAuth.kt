package com.garnenix.us.maga.api.auth

import androidx.annotation.Keep
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.entity.Member
import unnamed.JsonField

@Keep
data class XCAuth(
    @JsonField("aid")
    var aid: String,
    @JsonField("token")
    var token: String,
    @JsonField("did")
    val did: String?,
    @JsonField("is_new")
    val isNewUser: Int,
    @JsonField("login_type")
    val loginType: Int?,
    @JsonField("user_info")
    val profile: Member?,
) {
    /**
     * A null login type maps to Guest rather than being passed to fromValue.
     */
    fun getLoginTypeEnum(): LoginType {
        if (loginType == null) return LoginType.Guest
        return LoginType.fromType(loginType)
    }

    fun isRegUser(): Boolean {
        // A missing profile counts as unregistered, and only registered == 1 counts as registered.
        return profile != null && profile.isreg == 1
    }

    fun isNewUserFlag(): Boolean {
        return isNewUser == 1
    }
}
