/*
 * Parcelable wrapper around an optional Vote; writeToParcel and CREATOR mirror each other with a
 * 0/1 presence flag written ahead of the Vote's own data.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VoteResultJson
constructor(
    @field:SerializedName("vote")
 val vote: Vote? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null vote writes only the 0 flag, which CREATOR reads so that it skips Vote parsing.
        if (vote  == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vote.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VoteResultJson> {
            override fun createFromParcel(parcel: Parcel) = VoteResultJson(
                if (parcel.readInt() == 0) null else Vote.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int) = arrayOfNulls<VoteResultJson>(size)
        }
    }
}
