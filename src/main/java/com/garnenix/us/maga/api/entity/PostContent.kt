/*
 * Holds one content entry tied to a post through postId; Gson maps it from JSON, and it is copied
 * through a Parcel.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class PostContent(
    @field:SerializedName("id") var id: Long = 0,
    @field:SerializedName("pid") var postId: Long = 0,
    @field:SerializedName("content") var content: String? = null,
    @field:SerializedName("type") var type: String? = null,
    @field:SerializedName("likes") var likes: Long = 0,
    @field:SerializedName("liked") var liked: Int = 0
) :
    Parcelable {
    override fun describeContents() = 0

    /**
     * Writes six values in constructor order, and CREATOR reads them back by position, so both
     * must change together. id, postId and likes are all Longs, so the compiler would not catch
     * two of them being swapped.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(postId)
        out.writeString(content)
        out.writeString(type)
        out.writeLong(likes)
        out.writeInt(liked)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostContent> = object : Parcelable.Creator<PostContent> {
            // A null content or type comes back as null after the round trip.
            override fun createFromParcel(parcel: Parcel): PostContent {
                return PostContent(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<PostContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
