/*
 * Carries a list of topics plus next_cb, more and create values from JSON and writes them into a
 * Parcel; TopicSearchResultJsonCreator reads the same sequence back: list marker, size, each
 * Topic's fields, then nextCb, more and created.
 */
package com.garnenix.us.maga.api.entity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The class is open, but CREATOR always builds this base type and writeToParcel writes only these
 * four fields, so a subclass instance read back from a parcel comes out as TopicSearchResultJson
 * unless the subclass supplies its own.
 */
@SuppressLint("ParcelCreator")
open class TopicSearchResultJson(
    @SerializedName("list")
    var topics: List<Topic>? = null,

    @SerializedName("next_cb")
    var nextCb: String? = null,

    @SerializedName("more")
    var more: Int = 0,

    @SerializedName("create")
    var created: Boolean = false
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.topics == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.topics!!.size)
            // Each topic is written inline with no per-element marker, so list elements must be
            // non-null.
            for (e in this.topics!!) {
                e.writeToParcel(dest, flags)
            }
        }
        dest.writeString(this.nextCb)
        dest.writeInt(this.more)
        dest.writeInt(if (this.created) 1 else 0)

    }

    class TopicSearchResultJsonCreator : Parcelable.Creator<TopicSearchResultJson> {
        override fun createFromParcel(parcel: Parcel): TopicSearchResultJson {
            val topics: ArrayList<Topic>?
            topics = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<Topic>(size).apply {
                    for (i in 0 until size) {
                        add(Topic.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val nextCb: String?
            nextCb = parcel.readString()
            val more = parcel.readInt()
            val created = parcel.readInt() != 0
            return TopicSearchResultJson(topics, nextCb, more, created)
        }

        override fun newArray(size: Int): Array<TopicSearchResultJson?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicSearchResultJson> = TopicSearchResultJsonCreator()
    }
}
