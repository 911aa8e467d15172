/*
 * Holds one poll option with its id, name and vote count, decoded by Gson and parcelled as four
 * fields in a fixed order. Vote.computePercentages writes percentage as a fraction of all votes,
 * from 0 to 1.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VoteItem : Parcelable {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("pollcn")
    var voteCount = 0

    /**
     * Filled in locally by Vote.computePercentages and kept across parcelling, so a rebuilt item
     * keeps its computed value.
     */
    @Expose(deserialize = false, serialize = false)
    var percentage = 0F


    constructor(id: Long = 0, name: String? = null, voteCount: Int = 0, percentage: Float = 0f) {
        this.id = id
        this.name = name
        this.voteCount = voteCount
        this.percentage = percentage
    }

    /**
     * Must read id, name, voteCount and percentage in exactly writeToParcel's order.
     */
    constructor(parcel: Parcel) {
        id = parcel.readLong()
        name = parcel.readString()
        voteCount = parcel.readInt()
        percentage = parcel.readFloat()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeInt(voteCount)
        dest.writeFloat(percentage)
    }


    companion object CREATOR : Parcelable.Creator<VoteItem> {
        override fun createFromParcel(parcel: Parcel): VoteItem {
            return VoteItem(parcel)
        }

        override fun newArray(size: Int): Array<VoteItem?> {
            return arrayOfNulls(size)
        }
    }

}
