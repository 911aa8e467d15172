/*
 * Holds the account server's login reply, mapped by Gson from snake_case keys, and turns its
 * integer flags into a LoginType and yes/no checks.
 */
package com.garnenix.us.maga.api.auth

import androidx.annotation.Keep
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.entity.Member
import com.google.gson.annotations.SerializedName

@Keep
data class XCAuth(
    @SerializedName("aid")
    var aid: String,
    @SerializedName("token")
    var token: String,
    @SerializedName("did")
    val did: String?,
    @SerializedName("is_new")
    val isNewUser: Int,
    @SerializedName("login_type")
    val loginType: Int?,
    @SerializedName("user_info")
    val profile: Member?,
) {
    /**
     * A missing login_type falls back to Guest; any other value goes through LoginType.fromType.
     */
    fun getLoginTypeEnum(): LoginType {
        if (loginType == null) return LoginType.Guest
        return LoginType.fromType(loginType)
    }

    /**
     * A null profile gives false; otherwise isreg must equal 1.
     */
    fun isRegUser(): Boolean {
        return profile != null && profile.isreg == 1
    }

    fun isNewUserFlag(): Boolean {
        return isNewUser == 1
    }
}
