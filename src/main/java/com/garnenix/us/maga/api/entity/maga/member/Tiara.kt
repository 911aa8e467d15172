/*
 * Tiara is a Gson-read pair of private URLs, from url and url_dynamic, and it can be passed
 * through a Parcel. Its parcel form is the single int 1; createFromParcel reads it and returns a
 * Tiara whose two URLs are null.
 */
package com.garnenix.us.maga.api.entity.maga.member

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Tiara internal constructor(
    @SerializedName("url") private val url: String? = null,
    @SerializedName("url_dynamic") private val urlDynamic: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tiara?> = object : Parcelable.Creator<Tiara?> {
            override fun createFromParcel(parcel: Parcel): Tiara {
                parcel.readInt()
                return Tiara()
            }

            override fun newArray(size: Int): Array<Tiara?> {
                return arrayOfNulls(size)
            }
        }
    }
}
