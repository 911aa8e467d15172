/*
 * Models one media item, either a picture (possibly a GIF with an MP4 rendition) or a video,
 * decoded by Gson and passed between Android components as a Parcelable. thumbnail() and
 * resource() choose renditions from imageDataList, with small and origin as fallbacks.
 * getVideoCover() picks an aspect size from the current network type and MagaConfig.
 * getVideoUrlInfo() turns the video's quality list, or the GIF's MP4, into URL entries.
 * writeToParcel and ImageCreator share one fixed field order that must stay in step.
 */
package com.garnenix.us.maga.api.entity

import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.api.entity.maga.media.ImageDataList
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import unnamed.NetworkType
import unnamed.VideoUrlInfo
import unnamed.VideoUrlInfoCreator

/**
 * type is read from the "type" key or, failing that, the "video" key; type 1 marks a video
 * everywhere below.
 */
public class Image(@SerializedName("id") public var id: Long = 0L, @SerializedName("fmt") public var fmt: String? = null, @SerializedName(value =
    "type", alternate = ["video"]) public var type: Int = 0, @SerializedName("origin") public var origin: ImageSource? = null,
        @SerializedName("small") public var small: ImageSource? = null, @Expose(serialize = false, deserialize = false) public
    var video: Video? = null, @Expose(serialize = false, deserialize = false) public var drawRect: Rect = Rect(),
        @SerializedName("h") public var height: Int = 0, @SerializedName("w") public var width: Int = 0, @SerializedName("mp4") public var
    mp4Id: Int = 0, @SerializedName("urls") public var imageDataList: ImageDataList? = null, @Expose(serialize = false, deserialize =
    false) public var pid: Long = 0L, @Expose(serialize = false, deserialize = false) public var tid: Long = 0L,
        @Expose(serialize = false, deserialize = false) public var rid: Long = 0L, @Expose(serialize = false, deserialize =
    false) public var forbidRecordReport: Boolean = false, public var isCommentVideo: Boolean = false, @Expose(serialize =
    false, deserialize = false) public var postMid: Long = 0L, @Expose(serialize = false, deserialize = false) public var
    reviewMid: Long = 0L, @Expose(serialize = false, deserialize = false) public var postCanDownload: Boolean = false,
        @Expose(serialize = false, deserialize = false) public var isLocalFile: Boolean = false) : Media, Parcelable {
    /**
     * Not a constructor parameter and never written to the parcel, so a copy rebuilt by
     * ImageCreator starts again at 0.
     */
    public override var lastProgress: Long = 0L

    public override fun drawCacheRect(): Rect = drawRect

    /**
     * Returns null when the item is neither a video nor a GIF with MP4, when the video or its list
     * is missing, or when the list is empty; a non-empty list whose qualities all lack urls gives
     * an empty list.
     */
    public override fun getVideoUrlInfo(): ArrayList<VideoUrlInfo>? {
        if (isVideoType) {
            val retList = ArrayList<VideoUrlInfo>()
            val currentVideo = video()
            if (currentVideo != null && currentVideo.videoList != null) {
                if (currentVideo.videoList!!.isEmpty()) {
                    return null
                }
                for (qualityInfo in currentVideo.videoList!!) {
                    if (qualityInfo.urls != null) {
                        for (qualityUrls in qualityInfo.urls!!) {
                            var videoUrl = qualityUrls.url
                            val videoSize = qualityInfo.size
                            // The size and duration are appended only once; a URL already holding
                            // video_size is left as is. With size 2048 and duration 15, a URL with
                            // no query gains ?video_size=2048&video_duration=15.
                            if (videoSize > 0 && videoUrl != null && !videoUrl.contains("video_size")) {
                                val builder = Uri.parse(videoUrl).buildUpon()
                                builder.appendQueryParameter("video_size", "$videoSize").appendQueryParameter("video_duration",
                                        "${videoDuration()}")
                                videoUrl = builder.toString()
                            }
                            // One entry per URL, all keyed by this item's id, so several qualities
                            // give several entries for the same media.
                            retList.add(VideoUrlInfoCreator.create(mediaId(), videoUrl, qualityUrls.uniqueKey, qualityUrls.expired))
                        }
                    }
                }
                return retList
            }
        } else {
            if (isGifMp4()) {
                // 新增了mp4的gif
                val url = imageDataList?.gifMp4?.firstUrl
                // firstUrl is never null, so this fails only when imageDataList or its gifMp4 is
                // missing.
                if (url != null) {
                    return arrayListOf(VideoUrlInfoCreator.create(mediaId(), url, null, 0))
                }
            }
        }

        return null
    }

    /**
     * Tries the size configured for the current network first, then the largest available size
     * from 1080 down, ending at the origin image.
     */
    public fun getVideoCover(): ImageSource? {
        if (MagaConfig.videoQualityConfig != null) {
            val t = NetworkType.current()
            // Network code 0 reads otherQuality, 1 wifiQuality, 2 and 4 fourGQuality; any other
            // code gives an empty string, which matches no size and goes straight to the fallback
            // chain.
            val quality: Any? = if (t == 0) {
                MagaConfig.otherQuality
            }
            else if (t == 1) {
                MagaConfig.wifiQuality
            }
            else if (t == 2 || t == 4) {
                MagaConfig.fourGQuality
            }
            else {
                ""
            }
            // the configured quality is matched against the available aspect sizes
            val thumbnail = when (quality) {
                1080 -> get1080ImageSource()
                960 -> get960ImageSource()
                720 -> get720ImageSource()
                640 -> get640ImageSource()
                540 -> get540ImageSource()
                480 -> get480ImageSource()
                360 -> get360ImageSource()
                240 -> get240ImageSource()
                else -> null
            }
            // A configured size with no rendition does not step to the nearest size: with 720
            // configured but absent, the chain below returns 1080 if present.
            if (thumbnail != null) {
                return thumbnail
            }
        }
        return get1080ImageSource() ?: get960ImageSource() ?: get720ImageSource() ?: get640ImageSource() ?:
        get540ImageSource() ?: get480ImageSource() ?: get360ImageSource() ?: get240ImageSource() ?: getOriginImageSource()
    }

    public fun getThumbUrl(): String? {
        return thumbnail()?.firstUrl
    }

    /**
     * The ratio is width over height; a missing or non-positive dimension gives 1, which is never
     * long. A 300 by 1000 picture has ratio 0.3, below 0.55, so it is long.
     */
    public fun isLongPic(): Boolean {
        val ratio = if (height > 0 && width > 0) {
            width * 1.0f / height
        } else {
            1.0f
        }
        return ratio < LONG_PIC_RATIO_THRESHOLD && ratio > 0
    }

    /**
     * Same ratio against the stricter 0.4 limit: 300 by 1000 (0.3) is large-long, while 500 by
     * 1000 (0.5) is only long.
     */
    public fun isLargeLongPic(): Boolean {
        val ratio = if (height > 0 && width > 0) {
            width * 1.0f / height
        } else {
            1.0f
        }
        return ratio < LONG_LARGE_PIC_RATIO_THRESHOLD && ratio > 0
    }

    /**
     * Case-insensitive, so "GIF" counts too; a null fmt never does.
     */
    public fun isGif(): Boolean {
        return kFormatGif.equals(fmt, ignoreCase = true)
    }

    /**
     * Gates the MP4 paths in getVideoUrlInfo and resource.
     */
    public fun isGifMp4(): Boolean {
        // gif有了mp4的格式
        return mp4Id > 0 && isGif()
    }

    public fun isVideo(): Boolean {
        return type == 1
    }

    public fun isReviewCanDownload(): Boolean {
        return rid > 0 && imageDataList != null
    }

    public fun canDownload(): Boolean {
        return postCanDownload
    }

    public override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable nested objects are preceded by a 1 or 0 presence flag, and booleans go as ints.
     * ImageCreator reads in this exact sequence, so any added, removed or reordered write must be
     * mirrored there.
     */
    public override fun writeToParcel(out: Parcel, flags: Int): Unit {
        out.writeLong(id)
        out.writeString(fmt)
        out.writeInt(type)
        run {
            val value = origin
            if (value == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                value.writeToParcel(out, flags)
            }
        }
        run {
            val value = small
            if (value == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                value.writeToParcel(out, flags)
            }
        }
        run {
            val value = video
            if (value == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                value.writeToParcel(out, flags)
            }
        }
        out.writeParcelable(drawRect, flags)
        out.writeInt(height)
        out.writeInt(width)
        out.writeInt(mp4Id)
        run {
            val value = imageDataList
            if (value == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                value.writeToParcel(out, flags)
            }
        }
        out.writeLong(pid)
        out.writeLong(tid)
        out.writeLong(rid)
        out.writeInt(if (forbidRecordReport) 1 else 0)
        out.writeInt(if (isCommentVideo) 1 else 0)
        out.writeLong(postMid)
        out.writeLong(reviewMid)
        out.writeInt(if (postCanDownload) 1 else 0)
        out.writeInt(if (isLocalFile) 1 else 0)
    }

    public override fun mediaId(): Long = id

    public override fun pId(): Long = pid

    public override fun mediaType(): Int = if (type == 1) { 1 } else { 2 }

    public override fun mediaFormat(): String? = fmt

    public override fun video(): Video? = video

    /**
     * The fallback aspect from imageDataList wins; small is used only when that is null.
     */
    public override fun thumbnail(): ImageSource? = imageDataList?.getFallbackAspect() ?: small

    /**
     * A GIF with MP4 resolves to the gifMp4 rendition, everything else to the quality image;
     * origin covers either when absent.
     */
    public override fun resource(): ImageSource? = if (isGifMp4()) { imageDataList?.gifMp4 ?: origin } else {
        imageDataList?.getQualityImage() ?: origin }

    private fun getOriginImageSource(): ImageSource? = imageDataList?.originWebp ?: imageDataList?.getQualityImage()

    /**
     * Each aspect getter prefers the WebP variant of its size, then the plain one.
     */
    private fun get240ImageSource(): ImageSource? = imageDataList?.aspect240Webp ?: imageDataList?.aspect240

    private fun get360ImageSource(): ImageSource? = imageDataList?.aspect360Webp ?: imageDataList?.aspect360

    private fun get480ImageSource(): ImageSource? = imageDataList?.aspect480Webp ?: imageDataList?.aspect480

    private fun get540ImageSource(): ImageSource? = imageDataList?.aspect540Webp ?: imageDataList?.aspect540

    private fun get640ImageSource(): ImageSource? = imageDataList?.aspect640Webp ?: imageDataList?.aspect640

    private fun get720ImageSource(): ImageSource? = imageDataList?.aspect720Webp ?: imageDataList?.aspect720

    private fun get960ImageSource(): ImageSource? = imageDataList?.aspect960Webp ?: imageDataList?.aspect960

    private fun get1080ImageSource(): ImageSource? = imageDataList?.aspect1080Webp ?: imageDataList?.aspect1080

    public companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable machinery looks
         * up by name.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<Image> = ImageCreator()

        private const val LONG_PIC_RATIO_THRESHOLD: Float = 0.55f

        private const val LONG_LARGE_PIC_RATIO_THRESHOLD: Float = 0.4f

        private const val kFormatGif: String = "gif"

        private const val kFormatMP4: String = "mp4"
    }

    public class ImageCreator : Parcelable.Creator<Image> {
        /**
         * Kotlin evaluates arguments left to right, so each read consumes the parcel in
         * writeToParcel's order, with every presence flag read just before its object. The Rect
         * read is asserted non-null because writeToParcel always writes drawRect.
         */
        public override fun createFromParcel(parcel: Parcel): Image = Image(parcel.readLong(), parcel.readString(), parcel.readInt(),
                if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel),
                parcel.readParcelable<Rect>(Image::class.java.classLoader)!!,
                parcel.readInt(), parcel.readInt(), parcel.readInt(),
                if (parcel.readInt() == 0) null else ImageDataList.CREATOR.createFromParcel(parcel),
                parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readLong(),
                parcel.readLong(), parcel.readInt() != 0, parcel.readInt() != 0)

        public override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }

    public fun videoDuration(): Long {
        return video?.duration ?: 0L
    }

    public val originUrl: String?
        get() {
            return resource()?.firstUrl
        }

    /**
     * Reads the origin inside imageDataList, not this item's own origin field.
     */
    public val gifUrl: String?
        get() {
            return imageDataList?.origin?.firstUrl
        }
}
