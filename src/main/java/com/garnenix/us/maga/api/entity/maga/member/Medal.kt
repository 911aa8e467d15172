/*
 * Medal is a Gson-read record of a medal's size, type code, day and night image URLs, click URL
 * and texts, and it can be passed through an Android Parcel. The parcel holds only one int, so
 * createFromParcel returns a Medal with every field at its default.
 */
package com.garnenix.us.maga.api.entity.maga.member

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Medal internal constructor(
    @SerializedName("w") val width: Int = 0,
    @SerializedName("h") val height: Int = 0,
    @SerializedName("type") private val type: Int = 0,
    @SerializedName("name") private val name: String? = null,
    @SerializedName(value = "url_img_day", alternate = ["url"]) val urlImgDay: String? = null,
    @SerializedName("url_img_night") private val urlImgNight: String? = null,
    @SerializedName("click_url") val clickUrl: String? = null,
    @SerializedName("desc") val desc: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("sub_title") val subTitle: String? = null
) : Parcelable {
    /**
     * True only when type is 1004; the default type 0 gives false.
     */
    val isSpecialType: Boolean
        get() = type == 1004

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Medal> = object : Parcelable.Creator<Medal> {
            override fun createFromParcel(parcel: Parcel): Medal {
                // Reads back the single int that writeToParcel wrote.
                parcel.readInt()
                return Medal()
            }

            override fun newArray(size: Int): Array<Medal?> {
                return arrayOfNulls(size)
            }
        }
    }
}
