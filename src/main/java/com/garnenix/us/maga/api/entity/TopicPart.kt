/*
 * Holds a part id and optional name, written to a Parcel as a long then a string and read back by
 * TopicPartCreator in that same order; a null name survives the round trip because readString
 * returns null for it.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TopicPart(
    @SerializedName("id")
    var id: Long = 0,

    @SerializedName("name")
    var name: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.name)
    }

    class TopicPartCreator : Parcelable.Creator<TopicPart> {
        override fun createFromParcel(parcel: Parcel): TopicPart {
            val id = parcel.readLong()
            val name: String? = parcel.readString()
            return TopicPart(id, name)
        }

        override fun newArray(size: Int): Array<TopicPart?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicPart> = TopicPartCreator()
    }
}
