/*
 * Holds one rendition's pixel size and candidate URLs, parsed by Gson from w, h and urls, and
 * carries them across Android components as a Parcelable whose write and read orders match.
 */
package com.garnenix.us.maga.api.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public class ImageSource(@SerializedName("w") public var width: Int = 0, @SerializedName("h") public var height: Int = 0, @SerializedName("urls")
        public var urls: List<String>? = null) : Parcelable {

    /**
     * When urls is null or empty this returns the string form of Uri.EMPTY, so callers always get
     * a non-null String.
     */
    public val firstUrl: String
        get() = if (urls != null && urls?.isNotEmpty() ?: false) { urls!![0] } else {
            Uri.EMPTY.toString()
        }

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(out: Parcel, flags: Int): Unit {
        out.writeInt(width)
        out.writeInt(height)
        out.writeStringList(urls)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ImageSource> = ImageSourceCreator()
    }

    public class ImageSourceCreator : Parcelable.Creator<ImageSource> {
        /**
         * A null urls list round-trips as null through writeStringList and createStringArrayList.
         */
        public override fun createFromParcel(parcel: Parcel): ImageSource =
                ImageSource(parcel.readInt(), parcel.readInt(), parcel.createStringArrayList())

        public override fun newArray(size: Int): Array<ImageSource?> = arrayOfNulls(size)
    }
}
