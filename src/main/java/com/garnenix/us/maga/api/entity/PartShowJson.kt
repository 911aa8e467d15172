/*
 * Holds one page of a listing response, with a topic list, a part list, a more value and a next_cb
 * string, and passes it between Android components as a Parcelable. The companion object is itself
 * the Creator, named CREATOR, so Kotlin exposes it as the static CREATOR field that Parcelable
 * code looks up. Each list is written as a presence flag, a count, then each element's own
 * parcelled fields. Reading must follow the same order: topics, parts, more, nextCb.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PartShowJson(
    @SerializedName("topic_list")
    val topicList: List<Topic>? = null,
    @SerializedName("part_list")
    val partList: List<TopicPart>? = null,
    @SerializedName("more")
    val more: Int = 0,
    @SerializedName("next_cb")
    val nextCb : String ? = null
) : Parcelable {


    companion object CREATOR : Parcelable.Creator<PartShowJson> {
        override fun createFromParcel(parcel: Parcel): PartShowJson {
            return PartShowJson(
                parcel.let {
                    // A nonzero flag means a list was written. A null list comes back null, while
                    // an empty list comes back as an empty ArrayList, because its count is 0.
                    if (it.readInt() != 0) ArrayList<Topic>().apply {
                        val size = it.readInt()
                        for (i in 0 until size) {
                            this.add(Topic.CREATOR.createFromParcel(it))
                        }
                    } else null
                },
                parcel.let {
                    if (it.readInt() != 0) ArrayList<TopicPart>().apply {
                        val size = it.readInt()
                        for (i in 0 until size) {
                            this.add(TopicPart.CREATOR.createFromParcel(it))
                        }
                    } else null
                },
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PartShowJson?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Elements are written back to back with no per-item flag, so Topic.CREATOR on the
            // read side has to consume exactly what Topic.writeToParcel writes.
            if (topicList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(topicList.size)
                topicList.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            if (partList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(partList.size)
                partList.forEach {
                    it.writeToParcel(this, flags)
                }
            }


            // Written after both lists because createFromParcel reads the flag-and-count blocks
            // first.
            writeInt(more)
            writeString(nextCb)
        }
    }
}
