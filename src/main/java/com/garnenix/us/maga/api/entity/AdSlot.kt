/*
 * Carries an ad display mode and slot string parsed from JSON, parcelled as a flagged nullable int
 * followed by a string.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class AdSlot(
        @SerializedName("mode") val mode: Int?,
        @SerializedName("adslot") val adSlot: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null mode writes only the flag 0, so the reader must not read a value after it. A mode
        // of 3 writes 1 and then 3.
        if (mode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(mode)
        }
        parcel.writeString(adSlot)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdSlot> = object : Parcelable.Creator<AdSlot> {
            override fun createFromParcel(parcel: Parcel): AdSlot = AdSlot(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<AdSlot?> = arrayOfNulls(size)
        }
    }

}
