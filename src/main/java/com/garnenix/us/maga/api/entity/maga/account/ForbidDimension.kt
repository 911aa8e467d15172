/*
 * Carries one dimension entry made of a type code, an image URL and a description. Gson fills it
 * through the SerializedName keys, and it travels between Android components as a Parcelable.
 * writeToParcel and ParcelCreator must agree on field order.
 */
package com.garnenix.us.maga.api.entity.maga.account

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ForbidDimension(
    /** 维度类型 **/
    @SerializedName("type") val type: Int?,
    /** 关联头像框 **/
    @SerializedName("url_img_day") val pendantUrl: String?,
    /** 描述 **/
    @SerializedName("desc") val desc: String?
) : Parcelable {
    class ParcelCreator : Parcelable.Creator<ForbidDimension> {
        /**
         * The first readInt is a presence flag, and a second int is read as type only when that
         * flag is nonzero, mirroring writeToParcel; the two strings then follow in declaration
         * order.
         */
        override fun createFromParcel(parcel: Parcel) = ForbidDimension(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<ForbidDimension>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        parcel.writeString(this.pendantUrl)
        parcel.writeString(this.desc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.garnenix.us.maga.api.entity.maga.account.ForbidDimension> =
            com.garnenix.us.maga.api.entity.maga.account.ForbidDimension.ParcelCreator()
    }
}
