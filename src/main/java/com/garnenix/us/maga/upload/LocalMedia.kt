/*
 * Describes one picked media file for upload. It travels as JSON through the serialized names and
 * between Android components as a Parcelable. getPlayableUri prefers the content Uri on Android Q
 * and later when that Uri is valid, and otherwise uses a file Uri built from path. getDisplayPath
 * falls back to the raw path when neither Uri is usable. writeToParcel and createFromParcel must
 * keep the same field order and types, because the parcel is read back by position.
 */
package com.garnenix.us.maga.upload

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.File
import unnamed.UriUtils

data class LocalMedia(
        /**
         * 媒体ID
         */
        @SerializedName("mediaId")
        val mediaID: Long,

        @SerializedName("path")
        val path: String,

        @SerializedName("size")
        private val size: Long,

        @SerializedName("mimeType")
        var mimeType: String,

        @SerializedName("width")
        val width: Int,

        @SerializedName("height")
        val height: Int,

        @SerializedName("fmt")
        private val fmt: String = "",

        @SerializedName("resType")
        private val resType: String = "",

        @SerializedName("thumb_uri")
        private val thumb: String = "",

        @SerializedName("md5")
        private val md5: String = "",

        @SerializedName("result")
        private val result: String = "",

        @SerializedName("thumb_result")
        private val thumbResult: String = "",

        @SerializedName("rotate")
        private val rotate: Int = 0,

        @SerializedName("duration")
        var duration: Long = 0,

        @SerializedName("createTime")
        private val createTime: Long = 0,

        @SerializedName("type")
        var type: Int = 0,

        @Expose(serialize = false, deserialize = false)
        var localMediaUri: Uri? = null,

        val isLocalMedia: Boolean = true,
) : Parcelable {
    /**
     * Declared outside the constructor, so it is neither written to nor read from the parcel, and
     * data-class equals and copy ignore it.
     */
    var extraPath: String? = null

    fun clearRotation(rotation: Int?) {
        // 当前不做任何处理
    }

    /**
     * 返回一个可用于展示图片、播放/下载本地视频的路径
     */
    fun getDisplayPath(): String? {
        // A null Uri means every check below failed; in that case path is returned unchanged.
        val uriStr = getPlayableUri()?.toString()
        return uriStr ?: path
    }

    /**
     * 对于 Android Q 以上版本且 localMediaUri 有效时返回 localMediaUri，否则返回 path 对应的文件 Uri（无效时返回 null）
     */
    fun getPlayableUri(): Uri? {
        // If the device is Q or later but localMediaUri is invalid, control falls through to the
        // file Uri branch instead of returning null.
        if (UriUtils.isAndroidQ() && UriUtils.isUriValid(localMediaUri)) {
            return localMediaUri
        } else {
            val uri = Uri.fromFile(File(path))
            if (UriUtils.isUriValid(uri)) {
                return uri
            }
        }
        return null
    }

    fun isGif(): Boolean {
        // The match is a case-insensitive substring, so "image/GIF" and "image/gif" both count;
        // isVideo works the same way for any type containing "video".
        return mimeType.contains("gif", ignoreCase = true)
    }

    fun isVideo(): Boolean {
        return mimeType.contains("video", ignoreCase = true)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(mediaID)
        out.writeString(path)
        out.writeLong(size)
        out.writeString(mimeType)
        out.writeInt(width)
        out.writeInt(height)
        out.writeString(fmt)
        out.writeString(resType)
        out.writeString(thumb)
        out.writeString(md5)
        out.writeString(result)
        out.writeString(thumbResult)
        out.writeInt(rotate)
        out.writeLong(duration)
        out.writeLong(createTime)
        out.writeInt(type)
        // A null Uri is written as null and read back as null in createFromParcel.
        out.writeParcelable(localMediaUri, flags)
        // The boolean travels as an int, 1 for true and 0 for false, and is decoded by the != 0
        // check.
        out.writeInt(if (isLocalMedia) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocalMedia> {
        override fun createFromParcel(parcel: Parcel): LocalMedia {
            // Reads must follow the exact order of writeToParcel. The !! on each string relies on
            // every String property being non-nullable, so a non-null value was always written.
            return LocalMedia(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readParcelable(LocalMedia::class.java.classLoader),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LocalMedia?> {
            // Array slots stay null until the caller fills them.
            return arrayOfNulls(size)
        }
    }
}
