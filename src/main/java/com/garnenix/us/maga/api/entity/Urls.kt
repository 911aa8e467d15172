/*
 * Holds one playable address with its key and expiry, as decoded by Gson and passed between
 * Android components as a Parcelable. VideoQualities keeps a list of these, and Video builds them
 * from its bare URL fields.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Urls : Parcelable {
    @SerializedName("url")
    var url: String? = null
    @SerializedName(value = "uniqueKey", alternate = ["uniq_key"])
    var uniqueKey: String? = null
    @SerializedName(value = "expired", alternate = ["expire"])
    var expired: Long = 0

    constructor(url: String? = null, uniqueKey: String? = null, expired: Long = 0) {
        this.url = url
        this.uniqueKey = uniqueKey
        this.expired = expired
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing one order
     * without the other misaligns every later read.
     */
    constructor(parcel: Parcel) {
        url = parcel.readString()
        uniqueKey = parcel.readString()
        expired = parcel.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(uniqueKey)
        dest.writeLong(expired)
    }


    companion object CREATOR : Parcelable.Creator<Urls> {
        override fun createFromParcel(parcel: Parcel): Urls {
            return Urls(parcel)
        }

        override fun newArray(size: Int): Array<Urls?> {
            return arrayOfNulls(size)
        }
    }

}
