/*
 * Describes one media attachment of a message, filled from JSON by Gson and read by the rest of
 * the app through the Media accessors. It is also Parcelable. writeToParcel and the Parcel
 * constructor carry only the id, format, type, origin, video and cache rectangle, in the same
 * order. The URL, size, path, resource type and urlBundle fields therefore fall back to their
 * defaults when an instance crosses a Parcel. CREATOR exposes MessageImageCreator so Android can
 * rebuild instances.
 */
package com.garnenix.us.maga.ui.message.entity

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.ImageSource
import com.garnenix.us.maga.api.entity.Media
import com.garnenix.us.maga.api.entity.Video
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import unnamed.VideoUrlInfo

class MessageImage : Media, Parcelable {
    @SerializedName(value = "restype")
    var resType: String? = null

    @SerializedName(value = "urls")
    var urlBundle: UrlBundle? = null

    @SerializedName(value = "w")
    var width: Int = 0

    @SerializedName(value = "h")
    var height: Int = 0

    @SerializedName("uri")
    var uri: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("path")
    var path: String? = null

    @Expose(deserialize = false, serialize = false)
    var cacheRect: Rect = Rect()

    @SerializedName("id")
    var mediaId = 0L

    @SerializedName("fmt")
    var format: String? = null

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("origin")
    var origin: ImageSource? = null

    @SerializedName("video")
    private var video: Video? = null


    override fun drawCacheRect(): Rect {
        return cacheRect
    }

    override fun getVideoUrlInfo(): ArrayList<VideoUrlInfo> {
        TODO("Not yet implemented")
    }

    constructor()


    /**
     * Reads must keep exactly the order writeToParcel writes. A null rectangle comes back as an
     * empty Rect.
     */
    constructor(parcel: Parcel) : this() {
        mediaId = parcel.readLong()
        format = parcel.readString()
        type = parcel.readInt()
        origin = parcel.readParcelable(ImageSource::class.java!!.getClassLoader())
        video = parcel.readParcelable(Video::class.java!!.getClassLoader())
        cacheRect = parcel.readParcelable(Rect::class.java!!.getClassLoader()) ?: Rect()
    }


    override fun mediaFormat(): String? {
        return format
    }

    override fun mediaId(): Long {
        return mediaId
    }

    override fun mediaType(): Int {
        return type
    }

    override fun resource(): ImageSource? {
        return origin
    }

    /**
     * Always 0 for this type.
     */
    override fun pId(): Long {
        return 0;
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields not written here, such as url, width and urlBundle, keep their defaults after
     * unparceling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(mediaId)
        dest.writeString(format)
        dest.writeInt(type)
        dest.writeParcelable(origin, flags)
        dest.writeParcelable(video, flags)
        dest.writeParcelable(cacheRect,flags)
    }

    class MessageImageCreator : Parcelable.Creator<MessageImage> {
        override fun createFromParcel(parcel: Parcel): MessageImage {
            return MessageImage(parcel)
        }

        override fun newArray(size: Int): Array<MessageImage?> {
            return arrayOfNulls(size)
        }


    }


    companion object {
        @JvmField
        val CREATOR = MessageImageCreator()
    }

    /**
     * Maps nested JSON shaped as urls, then origin, then urls holding a string array.
     */
    class UrlBundle(
            @SerializedName(value = "origin")
            var origin: UrlArray? = null
    )


    class UrlArray(
            @SerializedName(value = "urls")
            var urls: Array<String>? = null
    )

}
