/*
 * Adds an ad_mode field to the slot data and parcels it as two flagged nullable ints, mode then
 * adMode, followed by the slot string.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class AdSlotV2(
        @SerializedName("mode") val mode: Int?,
        @SerializedName("ad_mode") val adMode: Int?,
        @SerializedName("adslot") val adSlot: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (mode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(mode)
        }
        if (adMode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(adMode)
        }
        parcel.writeString(adSlot)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdSlotV2> = object : Parcelable.Creator<AdSlotV2> {
            // Arguments are read in declaration order, matching writeToParcel. A null mode and an
            // adMode of 4 arrive as 0, 1, 4 before the string. The two flag tests are written
            // differently, but both treat 0 as null.
            override fun createFromParcel(parcel: Parcel): AdSlotV2 = AdSlotV2(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<AdSlotV2?> = arrayOfNulls(size)
        }
    }

}
