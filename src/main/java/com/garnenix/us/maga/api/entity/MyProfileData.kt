/*
 * Carries the profile page data: the game ids, the user's own Member, two flags and the account
 * details, parsed by Gson from the key named on each field. It is passed as a Parcelable whose
 * nested Member and AccountInfo are written inline after a 0/1 presence marker, so their own
 * parcel layouts sit inside this one.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 我的页面 数据类
 */
@Keep
data class MyProfileData(
    @SerializedName("smid")
    var gameId: String? = null,
    @SerializedName("gsmid")
    var guestGameId: String? = null,
    @SerializedName("member_info")
    var memberInfo: Member? = null,     //用户自身信息
    @SerializedName("profile_incomplete")
    var profileIncomplete: Boolean = false,       //完善信息
    @SerializedName("movers_red_point")
    var hasMoversRedDot: Boolean = false,         //movers 是否提示红点
    @SerializedName("account")
    var accountInfo: AccountInfo? = null          //账户信息
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MyProfileData> {
        /**
         * The order must match writeToParcel: two strings, the Member marker and data, two
         * booleans as ints, then the AccountInfo marker and data.
         */
        override fun createFromParcel(parcel: Parcel): MyProfileData {
            return MyProfileData(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else Member.CREATOR.createFromParcel(parcel) },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt().let { if (it == 0) null else AccountInfo.CREATOR.createFromParcel(parcel) },
            )
        }

        override fun newArray(size: Int): Array<MyProfileData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gameId)
        parcel.writeString(guestGameId)
        // Member writes its whole field list here, so a change to Member's layout also moves
        // everything after it in this parcel. Both sides go through Member's own methods, so they
        // stay aligned.
        if (memberInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            memberInfo!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (profileIncomplete) 1 else 0)
        parcel.writeInt(if (hasMoversRedDot) 1 else 0)
        if (accountInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            accountInfo!!.writeToParcel(parcel, flags)
        }
    }
}
