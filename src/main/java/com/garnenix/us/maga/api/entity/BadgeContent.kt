/*
 * Describes a badge image by URL and pixel size, plus a private content string, parcelled in the
 * fixed order url, width, height, content.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BadgeContent(
        @SerializedName("url") val url: String,
        @SerializedName("w") val width: Int,
        @SerializedName("h") val height: Int,
        @SerializedName("content") private val content: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BadgeContent> = object : Parcelable.Creator<BadgeContent> {
            // The non-null assertions throw if a string slot reads back as null. writeToParcel
            // never writes one, because all four constructor fields are non-nullable.
            override fun createFromParcel(parcel: Parcel): BadgeContent = BadgeContent(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!
            )

            override fun newArray(size: Int): Array<BadgeContent?> = arrayOfNulls(size)
        }
    }

}
