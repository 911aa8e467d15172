/*
 * Holds a name and an avatar URL, read from the JSON keys name and avatar, and passes them between
 * Android components as a Parcelable: writeToParcel writes desc and then avatarUrl, and
 * PushAwardMemberCreator reads the two strings back in that order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PushAwardMember(
    @SerializedName("name")
    var desc: String? = "",
    @SerializedName("avatar")
    var avatarUrl: String? = ""
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushAwardMember> = PushAwardMemberCreator()
    }

    class PushAwardMemberCreator : Parcelable.Creator<PushAwardMember> {
        override fun createFromParcel(parcel: Parcel): PushAwardMember {
            // The reads must follow the order that writeToParcel writes in. If they were swapped,
            // the avatar URL would land in desc.
            return PushAwardMember(parcel.readString(), parcel.readString())
        }
        override fun newArray(size: Int): Array<PushAwardMember?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.desc)
        out.writeString(this.avatarUrl)
    }
}
