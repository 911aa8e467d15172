/*
 * Models a poll with its options and the option already chosen, decoded by Gson and parcelled with
 * presence flags before the nullable votedItem and options. isInvalid checks that the poll can be
 * shown. computePercentages fills each VoteItem's percentage from countVotes, which sums the
 * options' counts and ignores the total field.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class Vote : Parcelable {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("desc")
    var description: String? = null

    @SerializedName("voted")
    var votedItem: VoteItem? = null

    @SerializedName("total")
    var total = 0

    @SerializedName("opts")
    var options: List<VoteItem>? = null

    constructor(id: Long = 0, description: String? = null, votedItem: VoteItem? = null, total: Int = 0, options: List<VoteItem>? = null) {
        this.id = id
        this.description = description
        this.votedItem = votedItem
        this.total = total
        this.options = options
    }
    /**
     * Reads in writeToParcel's order. A zero flag leaves votedItem or options null, and a nonzero
     * options flag is followed by the count and then each item.
     */
    constructor(parcel: Parcel) {
        id = parcel.readLong()
        description = parcel.readString()

        val hasNullMemo = parcel.readInt()
        if (hasNullMemo != 0) {
            votedItem = VoteItem.CREATOR.createFromParcel(parcel)
        }
        total = parcel.readInt()

        val hasNullQuality = parcel.readInt()
        if (hasNullQuality != 0) {
            val optSize = parcel.readInt()
            val options = ArrayList<VoteItem>(optSize)
            for (j in 0 until optSize) {
                options.add(VoteItem.CREATOR.createFromParcel(parcel))
            }
            this.options = options
        }
    }
    /**
     * 是否无效
     */
    fun isInvalid(): Boolean {
        // Short-circuit order keeps the !! calls from failing, because options is checked for null
        // and size before the first two names are read. Options beyond the second are not checked.
        return TextUtils.isEmpty(description)
                || options == null || options!!.size < 2
                || (TextUtils.isEmpty(options!![0].name)
                || TextUtils.isEmpty(options!![1].name))
    }

    /**
     * 计算百分比
     */
    fun computePercentages() {
        if (options.isNullOrEmpty()) {
            return
        }
        // Counts are summed fresh on each call, so the stored total field plays no part here.
        val totalUv: Int = countVotes()
        for (option in options!!) {
            // This stores a fraction, not a percent: 3 of 12 votes gives 0.25. When every count is
            // zero, the fraction is 0.
            option.percentage = if (totalUv == 0) 0f else option.voteCount.times(1.0f) / totalUv
        }
    }

    /**
     * 统计总票数
     */
    fun countVotes(): Int {
        // Null or empty options give 0. For counts 3 and 9 the result is 12, which
        // computePercentages turns into 0.25 and 0.75.
        var total = 0
        if (options.isNullOrEmpty()) {
            return total
        }
        for (pollsBean in options!!) {
            total += pollsBean.voteCount
        }
        return total
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(description)
        // The Parcel constructor reads this flag to decide whether a VoteItem follows.
        if (votedItem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            votedItem?.writeToParcel(dest, flags)
        }
        dest.writeInt(total)

        if (options == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(options!!.size)
            for (item in options!!) {
                item.writeToParcel(dest, flags)
            }
        }

    }


    /**
     * Named CREATOR so that Kotlin emits the static field Android looks up to rebuild a Vote.
     */
    companion object CREATOR : Parcelable.Creator<Vote> {
        override fun createFromParcel(parcel: Parcel): Vote {
            return Vote(parcel)
        }

        override fun newArray(size: Int): Array<Vote?> {
            return arrayOfNulls(size)
        }
    }

}
