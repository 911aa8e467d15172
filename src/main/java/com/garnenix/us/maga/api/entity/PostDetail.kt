/*
 * Bundles a post with a page of its reviews and the paging values cursor, nextCb and more, as Gson
 * reads them, and carries them through a Parcel. The post uses the Parcel's generic parcelable
 * path, while reviews use the same presence-flag and size layout that Post uses for its lists.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Reviews are read from either "rev_list" or "reviews" and written as "rev_list".
 */
class PostDetail(
    @field:SerializedName("post") var post: Post? = null,
    @field:SerializedName(value = "rev_list", alternate = ["reviews"]) var reviews: MutableList<Review>? = null,
    @field:SerializedName("cursor") var cursor: String? = null,
    @field:SerializedName("next_cb") var nextCb: String? = null,
    @field:SerializedName("more") var more: Int = 0
) :
    Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeParcelable records the class name before the body and handles a null post itself,
        // so no presence int is written here.
        out.writeParcelable(post, flags)
        if (reviews == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(reviews!!.size)
            for (review in reviews!!) {
                review.writeToParcel(out, flags)
            }
        }
        out.writeString(cursor)
        out.writeString(nextCb)
        out.writeInt(more)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostDetail> =
            object : Parcelable.Creator<PostDetail> {
                override fun createFromParcel(parcel: Parcel): PostDetail {
                    // The class loader lets the Parcel resolve Post from the recorded name, after
                    // which it hands off to Post.CREATOR.
                    val post = parcel.readParcelable<Post>(PostDetail::class.java.classLoader)
                    // This must mirror the reviews block in writeToParcel: a presence int, then
                    // the size, then that many Review bodies.
                    val reviews = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        val reviews = ArrayList<Review>(size)
                        for (i in 0 until size) {
                            reviews.add(Review.CREATOR.createFromParcel(parcel))
                        }
                        reviews
                    }
                    val cursor = parcel.readString()
                    val nextCb = parcel.readString()
                    val more = parcel.readInt()
                    return PostDetail(post, reviews, cursor, nextCb, more)
                }

                override fun newArray(size: Int): Array<PostDetail?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
