/*
 * Holds account details that Gson fills from the JSON keys in the annotations, and lets them pass
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order: hasPwd, loginType, phoneNumber, emailNumber.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AccountInfo(
        @SerializedName("has_pw") var hasPwd: Int? = 0,
        @SerializedName("open_type") var loginType: Int? = 0,
        @SerializedName("phone") var phoneNumber: String? = null,
        @SerializedName("email") var emailNumber: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable ints are written as a presence flag followed by the value
        val hasPwd = hasPwd
        if (hasPwd == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(hasPwd)
        }
        val loginType = loginType
        if (loginType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(loginType)
        }
        parcel.writeString(phoneNumber)
        parcel.writeString(emailNumber)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountInfo> = object : Parcelable.Creator<AccountInfo> {
            // Kotlin evaluates arguments left to right, so each inline readInt pair reads the
            // presence flag before the value. For example, the sequence 0, 1, 2 gives hasPwd null
            // and loginType 2.
            override fun createFromParcel(parcel: Parcel): AccountInfo = AccountInfo(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<AccountInfo?> = arrayOfNulls(size)
        }
    }
}
