/*
 * Same layout as PartShowJson but with only a topic list. The list, the more value and the next_cb
 * string round-trip through the Parcel in the order topics, more, nextCb, and the reader relies on
 * that order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PartTopicJson(
    @SerializedName("list")
    val topicList: List<Topic>? = null,
    @SerializedName("more")
    val more: Int = 0,
    @SerializedName("next_cb")
    val nextCb : String ? = null
) : Parcelable {


    companion object CREATOR : Parcelable.Creator<PartTopicJson> {
        override fun createFromParcel(parcel: Parcel): PartTopicJson {
            return PartTopicJson(
                parcel.let {
                    // Flag 0 yields null and flag 1 yields a list with the stored count of Topics,
                    // so null and empty stay distinct.
                    if (it.readInt() != 0) ArrayList<Topic>().apply {
                        val size = it.readInt()
                        for (i in 0 until size) {
                            this.add(Topic.CREATOR.createFromParcel(it))
                        }
                    } else null
                },
                parcel.readInt(),
                parcel.readString()
            )
        }


        override fun newArray(size: Int): Array<PartTopicJson?> {
            return arrayOfNulls(size)
        }



    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // No per-item null flag is written, which matches the non-null Topic element type of
            // the list.
            if (topicList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(topicList.size)
                topicList.forEach {
                    it.writeToParcel(this, flags)
                }
            }


            writeInt(more)
            writeString(nextCb)
        }
    }
}
