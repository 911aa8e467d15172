/*
 * Holds one page of audit posts: a total and a list, filled by Gson from the "total" and "list"
 * fields. The same data can also travel in a Parcel. writeToParcel writes total, the list size and
 * then each Post, and ParcelCreator reads them back in exactly that order, so the two must change
 * together.
 */
package com.garnenix.us.maga.ui.setting.audit

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.Post
import com.google.gson.annotations.SerializedName

class AuditResultList(
    @field:SerializedName("total")
    private val total: Int,
    @field:SerializedName("list")
    private val list: List<Post>
) : Parcelable {

    fun getList() = list

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(total)
            writeInt(list.size)
            list.forEach { writeParcelable(it, flags) }
        }
    }

    class ParcelCreator : Parcelable.Creator<AuditResultList> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): AuditResultList = with(parcel) {
            val total = readInt()
            val size = readInt()
            // For total 10 with two posts, the parcel holds 10, 2 and then two Posts. The size
            // read here decides how many Posts follow. The later cast is unchecked.
            val list = ArrayList<Post?>(size).apply {
                repeat(size) { add(readParcelable(AuditResultList::class.java.classLoader)) }
            }
            AuditResultList(total, list as List<Post>)
        }

        override fun newArray(size: Int) = arrayOfNulls<AuditResultList>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuditResultList> = ParcelCreator()
    }
}
