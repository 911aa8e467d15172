/*
 * Holds three integer values read by Gson from the keys wifi, 4g and other, and can be passed
 * through Parcels as a Parcelable.
 */
package com.garnenix.us.maga.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can use it
 * and leave any key missing from the JSON at 0.
 */
class MediaConfig(
    @SerializedName("wifi")
    private var wifi: Int = 0,

    @SerializedName("4g")
    private var fourG: Int = 0,

    @SerializedName("other")
    private var other: Int = 0

): Parcelable {

    override fun describeContents() = 0
    /**
     * Fields are written in the order wifi, fourG, other, and createFromParcel reads them back by
     * position in that order, so the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(wifi)
        out.writeInt(fourG)
        out.writeInt(other)
    }

    class ParcelCreator : Parcelable.Creator<MediaConfig> {
        override fun createFromParcel(parcel: Parcel): MediaConfig {
            return MediaConfig(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MediaConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        private val creator: Parcelable.Creator<MediaConfig> by lazy {
            MediaConfig::class.java.getField("CREATOR").get(null) as Parcelable.Creator<MediaConfig>
        }

        /**
         * JvmField exposes CREATOR as a static field, which is the name Android's Parcelable
         * machinery looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MediaConfig> = ParcelCreator()
    }
}
