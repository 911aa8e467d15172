/*
 * Gson-mapped result holding an optional Review and an optional NotifyOpenPop, with value equality
 * and Parcelable support. Each field is written as an int flag, 0 for null and 1 when present,
 * followed by that object's own data. CREATOR reads the same flags in the same order to rebuild
 * the result.
 */
package com.garnenix.us.maga.ui.post.entity

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.api.entity.Review
import com.google.gson.annotations.SerializedName

class ReviewCreateResult(

    @SerializedName("review")
    var review: Review? = null,

    @SerializedName("push_pop")
    var notifyPop: NotifyOpenPop? = null,

) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewCreateResult) return false

        if (review != other.review) return false
        if (notifyPop != other.notifyPop) return false

        return true
    }

    override fun hashCode(): Int {
        var result = review?.hashCode() ?: 0
        // Null fields count as 0, so two instances with both fields null hash equal, in line with
        // equals.
        result = 31 * result + (notifyPop?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReviewCreateResult(review=$review, notifyPop=$notifyPop)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            if (review == null) writeInt(0) else {
                writeInt(1)
                review!!.writeToParcel(dest, flags)
            }
            if (notifyPop == null) writeInt(0) else {
                writeInt(1)
                notifyPop!!.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ReviewCreateResult> {
        override fun createFromParcel(parcel: Parcel): ReviewCreateResult {
            // Kotlin evaluates arguments left to right, so the review flag and data are read
            // before the push_pop ones, mirroring writeToParcel. Swapping them would misread the
            // parcel.
            return ReviewCreateResult(
                if (parcel.readInt() == 0) null else Review.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else NotifyOpenPop.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ReviewCreateResult?> {
            return arrayOfNulls(size)
        }
    }
}
