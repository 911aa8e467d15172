package com.garnenix.us.maga.api.entity.maga.member

import android.os.Parcel
import android.os.Parcelable
import unnamed.JsonField

class Medal internal constructor(
    @JsonField("w") val width: Int = 0,
    @JsonField("h") val height: Int = 0,
    @JsonField("type") private val type: Int = 0,
    @JsonField("name") private val name: String? = null,
    @JsonField(value = "url_img_day", alternate = ["url"]) val urlImgDay: String? = null,
    @JsonField("url_img_night") private val urlImgNight: String? = null,
    @JsonField("click_url") val clickUrl: String? = null,
    @JsonField("desc") val desc: String? = null,
    @JsonField("title") val title: String? = null,
    @JsonField("sub_title") val subTitle: String? = null
) : Parcelable {
    /**
     * True only when type is exactly 1004; a missing "type" key leaves 0, which gives false.
     */
    val isSpecialType: Boolean
        get() = type == 1004

    override fun describeContents(): Int = 0

    /**
     * Writes a single int, and createFromParcel reads exactly one, so the two must change
     * together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Medal> = object : Parcelable.Creator<Medal> {
            override fun createFromParcel(parcel: Parcel): Medal {
                parcel.readInt()
                return Medal()
            }

            override fun newArray(size: Int): Array<Medal?> {
                return arrayOfNulls(size)
            }
        }
    }
}
