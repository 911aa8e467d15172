/*
 * Pairs a low-resolution and an original ImageSource from Gson and offers a single URL, preferring
 * the original. Parcelling writes a presence flag before each nested body.
 */
package com.garnenix.us.maga.api.entity.maga.media

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.ImageSource
import com.google.gson.annotations.SerializedName

data class ImgUrlStruct(
    @SerializedName("aspect_low") var aspectLow: ImageSource? = null,
    @SerializedName("origin") var origin: ImageSource? = null
) : Parcelable {

    /**
     * Falls back to aspectLow both when origin is null and when origin's firstUrl is null. Returns
     * null if neither gives a URL.
     */
    fun getPreferredUrl(): String? {
        return origin?.firstUrl ?: aspectLow?.firstUrl
    }

    class ParcelCreator : Parcelable.Creator<ImgUrlStruct> {
        /**
         * Reads aspectLow then origin, the same order writeToParcel uses; changing the order on
         * only one side misaligns the flags.
         */
        override fun createFromParcel(parcel: Parcel) = ImgUrlStruct(
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<ImgUrlStruct>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (aspectLow == null) 0 else 1)
        aspectLow?.writeToParcel(parcel, flags)
        parcel.writeInt(if (origin == null) 0 else 1)
        origin?.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImgUrlStruct> = ImgUrlStruct.ParcelCreator()
    }
}
