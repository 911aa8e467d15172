/*
 * Holds one resolution of a video with its size and list of Urls, parcelled field by field with a
 * presence flag before the urls list. Video.videoList sorts these entries by resolution and
 * estimates bit rate from size.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VideoQualities : Parcelable {

    @SerializedName("resolution")
    var resolution = 0

    @SerializedName("urls")
    var urls: List<Urls>? = null

    @SerializedName("size")
    var size: Long = 0

    /**
     * Video.addVideoSource stamps this with a vendor number. It is written to and read from the
     * Parcel like the other fields.
     */
    @Expose(deserialize = false, serialize = false)
    var sourceIndex = 0

    constructor(
        resolution: Int = 0,
        urls: List<Urls>? = null,
        size: Long = 0,
        sourceIndex: Int = 0
    ) {
        this.resolution = resolution
        this.urls = urls
        this.size = size
        this.sourceIndex = sourceIndex
    }

    /**
     * Reads in writeToParcel's order: resolution, then the flag, then the count and each Urls when
     * the flag is nonzero, then size and sourceIndex.
     */
    constructor(parcel: Parcel) {
        resolution = parcel.readInt()
        val hasNull = parcel.readInt()
        if (hasNull != 0) {
            val size = parcel.readInt()
            val urls = ArrayList<Urls>(size)
            for (i in 0 until size) {
                urls.add(Urls.CREATOR.createFromParcel(parcel))
            }
            this.urls = urls
        }

        size = parcel.readLong()
        sourceIndex = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resolution)

        if (urls == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(urls!!.size)
            for (item in urls!!) {
                item.writeToParcel(dest, flags)
            }
        }
        dest.writeLong(size)
        dest.writeInt(sourceIndex)
    }

    companion object RESOLUTION_LEVELS {
        /**
         * Video.videoList picks 720 on fast networks or as the throughput fallback, and 540 on
         * slow networks.
         */
        private const val HIGH_RESOLUTION = 720
        private const val LOW_RESOLUTION = 540
        fun getHighResolution()=HIGH_RESOLUTION
        fun getLowResolution() =  LOW_RESOLUTION
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoQualities> {
            override fun createFromParcel(parcel: Parcel): VideoQualities {
                return VideoQualities(parcel)
            }

            override fun newArray(size: Int): Array<VideoQualities?> {
                return arrayOfNulls(size)
            }
        }
    }
}
