/*
 * Holds a link's url, thumbnail url, title and button text as Gson reads them, and passes them
 * through a Parcel as four strings.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PostActivityAction(
    @field:SerializedName("url") var url: String? = null,
    @field:SerializedName("thumburl") var thumbUrl: String? = null,
    @field:SerializedName("title") var title: String? = null,
    @field:SerializedName("button_txt") var btnTxt: String? = null
) :
    Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(thumbUrl)
        out.writeString(title)
        out.writeString(btnTxt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostActivityAction> = object : Parcelable.Creator<PostActivityAction> {
            override fun createFromParcel(parcel: Parcel): PostActivityAction {
                return PostActivityAction(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PostActivityAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
