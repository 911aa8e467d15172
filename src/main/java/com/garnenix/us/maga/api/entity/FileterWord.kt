/*
 * Models one filter option parsed from JSON, with an id, labels, an option type, day and night
 * icon URLs, a link and nested Option entries. getIcon picks the icon for the current theme, and
 * the isOptionType checks classify the entry. writeToParcel and CREATOR.createFromParcel mirror
 * each other field by field and hand each nested entry to Option's own parcel code.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import unnamed.AppContext
import unnamed.ThemeUtil as ThemeUtils

open class FileterWord(
        @SerializedName("id") val id: Int?,
        @SerializedName("name") val name: String?,
        @SerializedName("desc") val desc: String?,
        @SerializedName("option_type") private val optionType: Int?,
        @SerializedName("icon") private val icon: String?,
        @SerializedName("icon_night") private val iconNight: String?, //夜间主题图标
        @SerializedName("url") val url: String?,
        @SerializedName("sub_options") val subOptions: List<Option>?
) : Parcelable {

    /**
     * Returns iconNight when ThemeUtils reports night mode for the application context, and icon
     * otherwise; either one may be null.
     */
    fun getIcon(): String? = if (ThemeUtils.isNightMode(AppContext.getContext())) iconNight else icon

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        parcel.writeString(desc)
        if (optionType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(optionType)
        }
        parcel.writeString(icon)
        parcel.writeString(iconNight)
        parcel.writeString(url)
        // The list is written as flag 1, then its size, then each item's payload with no per-item
        // marker, so Option's CREATOR must read exactly what its writeToParcel writes. The elvis
        // branch runs only for a null list, because let returns the non-null Unit from forEach.
        subOptions?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
    }

    /**
     * A null optionType makes all three checks return false.
     */
    fun isOptionTypeOne(): Boolean = optionType != null && optionType == 1

    fun isOptionTypeTwo(): Boolean = optionType != null && optionType == 2

    fun isOptionTypeThree(): Boolean = optionType != null && optionType == 3

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileterWord> = object : Parcelable.Creator<FileterWord> {
            override fun createFromParcel(parcel: Parcel): FileterWord {
                val id = if (parcel.readInt() == 0) null else parcel.readInt()
                val name = parcel.readString()
                val desc = parcel.readString()
                val optionType = if (parcel.readInt() == 0) null else parcel.readInt()
                val icon = parcel.readString()
                val iconNight = parcel.readString()
                val url = parcel.readString()
                var subOptions: ArrayList<Option>? = null
                // An empty list is written as flag 1 and size 0 and comes back as an empty list. A
                // null list is written as flag 0 and stays null.
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<Option>(size)
                    for (index in 0 until size) {
                        list.add(Option.CREATOR.createFromParcel(parcel))
                    }
                    subOptions = list
                }
                return FileterWord(id, name, desc, optionType, icon, iconNight, url, subOptions)
            }

            override fun newArray(size: Int): Array<FileterWord?> = arrayOfNulls(size)
        }
    }

}
