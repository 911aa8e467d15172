/*
 * Holds a poll title and its option texts so they can pass through a Parcel. isValid checks the
 * title and the first two options.
 */
package com.garnenix.us.maga.ui.publish.text

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class PollData(
    val title: String,
    val itemList: MutableList<String>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the title and then the list. createFromParcel reads them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeStringList(itemList)
    }

    companion object CREATOR : Parcelable.Creator<PollData> {
        override fun createFromParcel(parcel: Parcel): PollData {
            // The non-null assertions throw if the parcel holds a null title or list.
            return PollData(parcel.readString()!!, parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<PollData?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * 标题为空,或前两个选项不足/有空值时返回true
     */
    fun isValid(): Boolean {
        // For example, title "Q" with ["A", ""] returns true. Options after the second are not
        // checked.
        val isEmptyTitle = TextUtils.isEmpty(this.title)
        val isEmptyItem =
            itemList.size < 2 || TextUtils.isEmpty(itemList[0]) || TextUtils.isEmpty(itemList[1])
        return (isEmptyTitle || isEmptyItem)
    }
}
