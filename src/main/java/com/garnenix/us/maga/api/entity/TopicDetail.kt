/*
 * Wraps a topic together with its posts, top posts, atted members, owners and several scalar
 * values as Gson maps them. writeToParcel emits these in a fixed order and TopicDetailCreator,
 * exposed as CREATOR, reads them back in that order, so the two must change together. Nullable
 * values, including the boxed count and hotType, go behind a 0 or 1 marker, and lists add a size.
 */
package com.garnenix.us.maga.api.entity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode, toString and copy cover all ten properties, the private ones
 * included, which are otherwise reachable only inside this class.
 */
@SuppressLint("ParcelCreator")
data class TopicDetail(
    @SerializedName("topic") val topic: Topic?,
    @SerializedName("list") val posts: List<Post>?,
    @SerializedName("top_posts") private val topPosts: List<Post>?,
    @SerializedName("attedusers") private val attedMembers: List<Member>?,
    @SerializedName("attedcnt") private val attedCount: Long?,
    @SerializedName("hot_type") private val hotType: Int?,
    @SerializedName("more") val more: Int,
    @SerializedName("next_cb") val nextCb: String?,
    @SerializedName("is_admin") val isAdmin: Boolean,
    @SerializedName("owners") val owners: List<Member>?,
) : Parcelable {
    override fun describeContents(): Int {
       return 0
    }

    /**
     * Post lists go through writeParcelable, which stores each class name; member lists call
     * Member.writeToParcel directly, so their elements must be non-null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (topic == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            topic.writeToParcel(parcel, flags)
        }

        if (posts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(posts.size)
            posts.forEach{
                parcel.writeParcelable(it, flags)
            }
        }

        if (topPosts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(topPosts.size)
            topPosts.forEach{
                parcel.writeParcelable(it, flags)
            }
        }

        if (attedMembers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(attedMembers.size)
            attedMembers.forEach{
               it.writeToParcel(parcel, flags)
            }
        }

        // Boxed numbers also take a marker: a null attedCount writes 0 alone, a count of 5 writes
        // 1 then 5; hotType follows the same rule with an int.
        if (attedCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(attedCount)
        }

        if (hotType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(hotType)
        }

        // These three have no marker; writeString records a null nextCb itself, and isAdmin
        // becomes 1 or 0.
        parcel.writeInt(more)
        parcel.writeString(nextCb)
        parcel.writeInt(if (isAdmin) 1 else 0)


        if (owners == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(owners.size)
            owners.forEach{
                it.writeToParcel(parcel, flags)
            }
        }
    }

    class TopicDetailCreator: Parcelable.Creator<TopicDetail>{
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TopicDetail {
            // Topic.CREATOR consumes the whole topic block, including its own nested markers,
            // before the post lists are read.
            val topic = if (parcel.readInt() == 0) { null } else { Topic.CREATOR.createFromParcel(parcel) }

            // elements are taken as read, null ones included
            val posts = if (parcel.readInt() == 0) { null } else {
                val size = parcel.readInt()
                ArrayList<Post?>(size).apply {
                    repeat(size) {
                        // TopicDetail's class loader resolves the Post class name that
                        // writeParcelable stored.
                        add(parcel.readParcelable<Post>(TopicDetail::class.java.classLoader))
                    }
                }
            }

            val topPosts = if (parcel.readInt() == 0) { null } else {
                val size = parcel.readInt()
                ArrayList<Post?>(size).apply {
                    repeat(size) {
                        add(parcel.readParcelable<Post>(TopicDetail::class.java.classLoader))
                    }
                }
            }

            val attedMembers = if (parcel.readInt() == 0) { null } else {
                val size = parcel.readInt()
                ArrayList<Member>(size).apply {
                    repeat(size) {
                        add(Member.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            // The marker decides whether a value follows, so a null count reads back as null
            // rather than 0.
            val attedCount = if (parcel.readInt() == 0) { null } else { parcel.readLong() }

            val hotType = if (parcel.readInt() == 0) { null } else { parcel.readInt() }

            val more = parcel.readInt()
            val nextCb = parcel.readString()
            // Any non-zero int reads back as true.
            val isAdmin = parcel.readInt() != 0

            val owners = if (parcel.readInt() == 0) { null } else {
                val size = parcel.readInt()
                ArrayList<Member>(size).apply {
                    repeat(size) {
                        add(Member.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            // The unchecked casts let the List<Post?> values pass as List<Post>? without checking
            // elements.
            return TopicDetail(topic, posts as List<Post>?, topPosts as List<Post>?, attedMembers, attedCount, hotType, more, nextCb, isAdmin, owners)
        }

        override fun newArray(size: Int): Array<TopicDetail?> {
           return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicDetail> = TopicDetailCreator()
    }
}
