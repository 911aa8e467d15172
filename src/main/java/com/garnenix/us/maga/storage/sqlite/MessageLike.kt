/*
 * Holds one message record both as a row of the Room table MessageLike, keyed by its string id,
 * and as a Parcelable for passing between components. writeToParcel and
 * ParcelCreator.createFromParcel must mirror each other field for field, because a parcel has no
 * field names. equals, hashCode and toString all cover the same ten constructor fields.
 */
package com.garnenix.us.maga.storage.sqlite

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import unnamed.MemberListConverter

/**
 * Only the members list goes through MemberListConverter. Every other column maps straight onto
 * the constructor parameter with the same name.
 */
@Entity(tableName = "MessageLike")
@TypeConverters(MemberListConverter::class)
class MessageLike(
    @ColumnInfo(name = "id") @PrimaryKey val id: String,
    @ColumnInfo(name = "targetId") val targetId: Long,
    @ColumnInfo(name = "owner") val owner: Long,
    @ColumnInfo(name = "type") val type: Int,
    @ColumnInfo(name = "subType") val subType: Int,
    @ColumnInfo(name = "createTime") val createTime: Long,
    @ColumnInfo(name = "haveRead") var haveRead: Int,
    //extra values nullable
    @ColumnInfo(name = "post") var post: Post?,
    @ColumnInfo(name = "review") var review: Review?,
    @ColumnInfo(name = "members") var members: List<Member>? = null,
) : Parcelable {
    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every constructor field, the mutable ones included, so two instances read from the
     * same row are equal. post, review and members fall back on their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageLike) return false

        if (id != other.id) return false
        if (targetId != other.targetId) return false
        if (owner != other.owner) return false
        if (type != other.type) return false
        if (subType != other.subType) return false
        if (createTime != other.createTime) return false
        if (haveRead != other.haveRead) return false
        if (post != other.post) return false
        if (review != other.review) return false
        if (members != other.members) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, using the usual 31 multiplier. Int fields are
     * added as they are and a null extra counts as 0, so the hash changes whenever haveRead or an
     * extra is reassigned.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + targetId.hashCode()
        result = 31 * result + owner.hashCode()
        result = 31 * result + type
        result = 31 * result + subType
        result = 31 * result + createTime.hashCode()
        result = 31 * result + haveRead
        result = 31 * result + (post?.hashCode() ?: 0)
        result = 31 * result + (review?.hashCode() ?: 0)
        result = 31 * result + (members?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MessageLike(id=$id, targetId=$targetId, owner=$owner, type=$type, subType=$subType, createTime=$createTime, haveRead=$haveRead, post=$post, review=$review, members=$members)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeLong(targetId)
            writeLong(owner)
            writeInt(type)
            writeInt(subType)
            writeLong(createTime)
            writeInt(haveRead)
            // Post goes through writeParcelable, which also records its class and accepts null.
            // Review and members below are written inline behind a 0/1 presence flag, so the
            // reader must call their CREATORs directly.
            writeParcelable(post, flags)
            if (review == null) {
                writeInt(0)
            } else {
                writeInt(1)
                review!!.writeToParcel(this, flags)
            }
            if (members == null) {
                writeInt(0)
            } else {
                // For a list of two members the parcel holds 1, 2 and then the two member bodies.
                // A null list is only the single 0.
                writeInt(1)
                writeInt(members!!.size)
                members!!.forEach {
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageLike> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<MessageLike> {
        override fun createFromParcel(parcel: Parcel): MessageLike {
            return with(parcel) {
                // Reads must follow the exact order of writeToParcel. The id was written from a
                // non-null String, so the !! holds for parcels written by this class.
                val messageId = readString()!!
                val targetId = readLong()
                val owner = readLong()
                val type = readInt()
                val subType = readInt()
                val createTime = readLong()
                val haveRead = readInt()
                val post: Post? = readParcelable(MessageLike::class.java.classLoader)
                val review =
                    if (readInt() == 0) null else Review.CREATOR.createFromParcel(parcel)
                // List(size) runs the lambda once per index, so exactly the stored count of Member
                // bodies is consumed, in order.
                val members = if (readInt() == 0) null else List(readInt()) {
                    Member.CREATOR.createFromParcel(
                        parcel
                    )
                }
                return@with MessageLike(messageId,
                    targetId,
                    owner,
                    type,
                    subType,
                    createTime,
                    haveRead,
                    post,
                    review,
                    members)
            }
        }

        override fun newArray(size: Int): Array<out MessageLike?> {
            return arrayOfNulls<MessageLike>(size)
        }
    }
}
