/*
 * MoverInfo is a Gson-read record with content text, a medal URL and an h5 URL, all private with
 * no accessors here, and it is Parcelable. writeToParcel writes only the int 1, and the CREATOR
 * reads that int and returns a MoverInfo with all three fields null.
 */
package com.garnenix.us.maga.api.entity.maga.member

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MoverInfo internal constructor(
    @SerializedName("content") private val content: String? = null,
    @SerializedName("medal_url") private val medalUrl: String? = null,
    @SerializedName("h5_url") private val h5Url: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoverInfo?> = object : Parcelable.Creator<MoverInfo?> {
            override fun createFromParcel(parcel: Parcel): MoverInfo {
                parcel.readInt()
                return MoverInfo()
            }

            override fun newArray(size: Int): Array<MoverInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
