/*
 * Holds size and format variants of one media image, filled by Gson, and picks one of them for
 * display. resolveOrigin backfills origin and stores the result, which changes what originSource,
 * getFallbackAspect and writeToParcel see afterwards. getQualityImage combines that with a
 * network-dependent quality setting from MagaConfig. Parcelling writes each field as a presence
 * flag followed by the nested ImageSource, and ParcelCreator reads them back in the same fixed
 * order.
 */
package com.garnenix.us.maga.api.entity.maga.media

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.api.entity.ImageSource
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import unnamed.NetworkType

data class ImageDataList(
    @SerializedName("origin") var origin: ImageSource? = null,
    @SerializedName("origin_webp") var originWebp: ImageSource? = null,
    @SerializedName("240") var aspect240: ImageSource? = null,
    @SerializedName("240_webp") var aspect240Webp: ImageSource? = null,
    @SerializedName("360") var aspect360: ImageSource? = null,
    @SerializedName("360_webp") var aspect360Webp: ImageSource? = null,
    @SerializedName("480") var aspect480: ImageSource? = null,
    @SerializedName("480_webp") var aspect480Webp: ImageSource? = null,
    @SerializedName("540") var aspect540: ImageSource? = null,
    @SerializedName("540_webp") var aspect540Webp: ImageSource? = null,
    @SerializedName("640") var aspect640: ImageSource? = null,
    @SerializedName("640_webp") var aspect640Webp: ImageSource? = null,
    @SerializedName("720") var aspect720: ImageSource? = null,
    @SerializedName("720_webp") var aspect720Webp: ImageSource? = null,
    @SerializedName("960") var aspect960: ImageSource? = null,
    @SerializedName("960_webp") var aspect960Webp: ImageSource? = null,
    @SerializedName("1080") var aspect1080: ImageSource? = null,
    @SerializedName("1080_webp") var aspect1080Webp: ImageSource? = null,
    @SerializedName("gif_mp4") var gifMp4: ImageSource? = null,
    @SerializedName("share") var share: ImageSource? = null
): Parcelable {

    /**
     * Keeps the first non-null of origin, originWebp, aspect540 and aspect540Webp in origin. For
     * example, if only aspect540 = A is set, origin becomes A and A is returned. The assignment
     * persists, so repeated calls return A and later parcelling writes A under origin.
     */
    fun resolveOrigin(): ImageSource? {
        origin = origin ?: originWebp
        origin = origin ?: aspect540
        origin = origin ?: aspect540Webp
        return origin
    }

    /**
     * Returns origin with no fallback, so it stays null for an item without origin until
     * resolveOrigin has run.
     */
    fun originSource(): ImageSource? {
        return origin
    }

    fun getQualityImage(): ImageSource? {
        var result = resolveOrigin()
        // If MagaConfig has no config, or img_quality_config is missing or not a JSONObject, the
        // origin-based result is returned as is.
        val config = MagaConfig.config?.opt("img_quality_config") as? JSONObject ?: return result
        // 按当前网络类型读取画质配置
        val qualityType = when (NetworkType.current()) {
            0 -> config.optString("other")
            1 -> config.optString("wifi")
            2, 4 -> config.optString("4g")
            else -> ""
        }
        result = resolveOrigin()
        // The quality tier matters only when all four origin candidates are null. For example, on
        // code 1 with wifi set to 360, aspect360 is returned even if it is null as well.
        if (result == null) {
            when (qualityType) {
                "540" -> return aspect540
                "360" -> return aspect360
                "240" -> return aspect240
            }
            // Tier values other than 540, 360 or 240 leave result as the null from resolveOrigin.
            result = resolveOrigin()
        }
        return result
    }

    /**
     * Tries the smaller sizes first (240, 360, 360 webp, 540) and only then origin. origin is read
     * as stored, so it includes a backfilled value only if resolveOrigin ran earlier.
     */
    fun getFallbackAspect(): ImageSource? {
        return aspect240
                ?: aspect360
                ?: aspect360Webp
                ?: aspect540
                ?: origin
    }

    /**
     * Rebuilds all 20 fields by position in constructor order, which must equal the write order. A
     * flag of 0 gives null; otherwise ImageSource.CREATOR reads the inline body. Adding or
     * reordering a field means changing both sides.
     */
    class ParcelCreator : Parcelable.Creator<ImageDataList> {
        override fun createFromParcel(parcel: Parcel) = ImageDataList(
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<ImageDataList>(size)
    }

    override fun describeContents() = 0

    /**
     * Nested ImageSource values go through their own writeToParcel rather than writeParcelable, so
     * no class name is written and the reader must already know the type and order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (origin == null) 0 else 1)
        origin?.writeToParcel(parcel, flags)
        parcel.writeInt(if (originWebp == null) 0 else 1)
        originWebp?.writeToParcel(parcel, flags)
        parcel.writeInt(if (aspect240 == null) 0 else 1)
        aspect240?.writeToParcel(parcel, flags)
        parcel.writeInt(if (aspect240Webp == null) 0 else 1)
        aspect240Webp?.writeToParcel(parcel, flags)
        parcel.writeInt(if (aspect360 == null) 0 else 1)
        aspect360?.writeToParcel(parcel, flags)
        parcel.writeInt(if (aspect360Webp == null) 0 else 1)
        aspect360Webp?.writeToParcel(parcel, flags)
        parcel.writeInt(if (aspect480 == null) 0 else 1)
        aspect480?.writeToParcel(parcel, flags)
        parcel.writeInt(if (aspect480Webp == null) 0 else 1)
        aspect480Webp?.writeToParcel(parcel, flags)
        parcel.writeInt(if (aspect540 == null) 0 else 1)
        aspect540?.writeToParcel(parcel, flags)
        parcel.writeInt(if (aspect540Webp == null) 0 else 1)
        aspect540Webp?.writeToParcel(parcel, flags)
        parcel.writeInt(if (aspect640 == null) 0 else 1)
        aspect640?.writeToParcel(parcel, flags)
        parcel.writeInt(if (aspect640Webp == null) 0 else 1)
        aspect640Webp?.writeToParcel(parcel, flags)
        parcel.writeInt(if (aspect720 == null) 0 else 1)
        aspect720?.writeToParcel(parcel, flags)
        parcel.writeInt(if (aspect720Webp == null) 0 else 1)
        aspect720Webp?.writeToParcel(parcel, flags)
        parcel.writeInt(if (aspect960 == null) 0 else 1)
        aspect960?.writeToParcel(parcel, flags)
        parcel.writeInt(if (aspect960Webp == null) 0 else 1)
        aspect960Webp?.writeToParcel(parcel, flags)
        parcel.writeInt(if (aspect1080 == null) 0 else 1)
        aspect1080?.writeToParcel(parcel, flags)
        parcel.writeInt(if (aspect1080Webp == null) 0 else 1)
        aspect1080Webp?.writeToParcel(parcel, flags)
        parcel.writeInt(if (gifMp4 == null) 0 else 1)
        gifMp4?.writeToParcel(parcel, flags)
        parcel.writeInt(if (share == null) 0 else 1)
        share?.writeToParcel(parcel, flags)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ImageDataList> = ImageDataList.ParcelCreator()
    }
}
