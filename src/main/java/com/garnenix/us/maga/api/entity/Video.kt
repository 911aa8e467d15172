/*
 * Describes a video as decoded by Gson and carried in a Parcel, and picks the single quality to
 * play. The videoList getter chooses the H.265 list or the plain list and sorts it by resolution.
 * It then picks one entry from measured throughput when DataSourceCache reports Cronet enabled, or
 * otherwise from NetworkType's fast/slow flag. The choice is stored in videoSources, so later
 * calls return it even if sources or h265Sources change afterwards. When no quality list exists,
 * it wraps videoUrl, urlSrc and urlExt as one quality instead.
 */
package com.garnenix.us.maga.api.entity

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.garnenix.us.maga.getSimpleClassName
import com.google.gson.annotations.SerializedName
import java.util.Collections
import unnamed.DataSourceCache
import unnamed.Logger
import unnamed.NetworkType

class Video : Parcelable {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("w")
    var w = 0

    @SerializedName("h")
    var h = 0

    @SerializedName("thumb")
    var thumbId: Long = 0

    @SerializedName("dur")
    var duration: Long = 0

    @SerializedName(value = "playcnt", alternate = ["play_cnt"])
    var playCount = 0

    @SerializedName("cover_urls")
    var coverUrls: List<String>? = null

    @SerializedName("qualities")
    var sources: ArrayList<VideoQualities>? = null

    @SerializedName("h265")
    var h265Sources: ArrayList<VideoQualities>? = null

    @SerializedName("url")
    var videoUrl: String? = null

    @SerializedName("urlsrc")
    var urlSrc: String? = null

    @SerializedName("urlext")
    var urlExt: String? = null

    /**
     * Cache of the list that videoList returns. It is not parcelled, so a Video rebuilt from a
     * Parcel makes its choice again.
     */
    private var videoSources: ArrayList<VideoQualities>? = null

    constructor(
        id: Long = 0,
        w: Int = 0,
        h: Int = 0,
        thumbId: Long = 0,
        duration: Long = 0,
        playCount: Int = 0,
        coverUrls: List<String>? = null,
        sources: ArrayList<VideoQualities>? = null,
        h265Sources: ArrayList<VideoQualities>? = null,
        videoUrl: String? = null,
        urlSrc: String? = null,
        urlExt: String? = null
    ) {
        this.id = id
        this.w = w
        this.h = h
        this.thumbId = thumbId
        this.duration = duration
        this.playCount = playCount
        this.coverUrls = coverUrls
        this.sources = sources
        this.h265Sources = h265Sources
        this.videoUrl = videoUrl
        this.urlSrc = urlSrc
        this.urlExt = urlExt
    }

    /**
     * Reads in writeToParcel's order. Each quality list is preceded by a flag, 0 for null, and
     * then its size, so a null list stays null while an empty one comes back empty.
     */
    constructor(parcel: Parcel) {
        id = parcel.readLong()
        w = parcel.readInt()
        h = parcel.readInt()
        thumbId = parcel.readLong()
        duration = parcel.readLong()
        playCount = parcel.readInt()
        coverUrls = parcel.createStringArrayList()

        val hasNull = parcel.readInt()
        if (hasNull != 0) {
            val size = parcel.readInt()
            val sources = ArrayList<VideoQualities>(size)
            for (i in 0 until size) {
                sources.add(VideoQualities.CREATOR.createFromParcel(parcel))
            }
            this.sources = sources
        }

        val hasNullH265 = parcel.readInt()
        if (hasNullH265 != 0) {
            val size = parcel.readInt()
            val sources = ArrayList<VideoQualities>(size)
            for (i in 0 until size) {
                sources.add(VideoQualities.CREATOR.createFromParcel(parcel))
            }
            this.h265Sources = sources
        }

        videoUrl = parcel.readString()
        urlSrc = parcel.readString()
        urlExt = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(w)
        parcel.writeInt(h)
        parcel.writeLong(thumbId)
        parcel.writeLong(duration)
        parcel.writeInt(playCount)
        parcel.writeStringList(coverUrls)

        if (sources == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sources!!.size)
            for (item in sources!!) {
                item.writeToParcel(parcel, flags)
            }
        }

        if (h265Sources == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(h265Sources!!.size)
            for (item in h265Sources!!) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(videoUrl)
        parcel.writeString(urlSrc)
        parcel.writeString(urlExt)
    }

    // 当前是否可用H265，默认是Android系统6.0及以上才可以使用H265
    private fun enableH265(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    /**
     * Get video list by network type
     */
    val videoList: ArrayList<VideoQualities>?
        get() {
            // Returns the earlier choice. While the cache is still null, each call runs the
            // selection again.
            if (!videoSources.isNullOrEmpty()) {
                return videoSources
            }
            // H.265 entries are used only when enableH265 passes and that list has entries.
            // Otherwise the plain list is used, even if it is empty.
            val qualities = if (!enableH265() || h265Sources.isNullOrEmpty()) {
                sources
            } else {
                h265Sources
            }
            if (qualities.isNullOrEmpty()) {
                Logger.warn(
                    this.getSimpleClassName(),
                    "ServerVideoBean source is null, use default url to play"
                )
                // Builds one quality with resolution and size 0, whose urls are the non-empty
                // values of videoUrl, urlSrc and urlExt in that order. If videoUrl is empty,
                // nothing is built and the cached value, possibly null, is returned.
                if (!TextUtils.isEmpty(videoUrl)) {
                    if (sources.isNullOrEmpty()) {
                        val videoQualities = VideoQualities()
                        val urls = ArrayList<Urls>()
                        for (url in listOf(videoUrl, urlSrc, urlExt)) {
                            if (!TextUtils.isEmpty(url)) {
                                urls.add(
                                    Urls().apply {
                                        this.url = url
                                    }
                                )
                            }
                        }
                        videoQualities.urls = urls
                        videoSources =
                            arrayListOf(videoQualities)
                    }
                }
                return videoSources
            }
            // Sorts in place with the highest resolution first, which also reorders the list held
            // in sources or h265Sources. For 540, 720, 360 the order becomes 720, 540, 360.
            Collections.sort(
                qualities
            ) { o1, o2 ->
                o2.resolution - o1.resolution
            }
            var suitedVideo: VideoQualities? = null

            // Throughput path: walks from the highest resolution down and takes the first entry
            // whose estimated bit rate, scaled by bandRate, is below the measured throughput.
            if (DataSourceCache.isInitialized() && DataSourceCache.getInstance().isCronetEnabled) {
                val bandwidth = (DataSourceCache.getInstance().throughputKbps).toInt()
                var bitRate = 0
                for (item in qualities) {
                    // Bytes to kilobits, averaged over the duration
                    bitRate =
                        (item.size * 1.0f / 1000.0f / duration.coerceAtLeast(5L)).toInt() * 8

                    // A 720 entry is held as a fallback. If no entry fits the throughput, 720 is
                    // still chosen when present, and a lower entry that fits later replaces it.
                    if (item.resolution == VideoQualities.getHighResolution()) {
                        suitedVideo = item
                    }
                    // Throughputs of 10 or below, and entries of zero size, never match. With a
                    // bit rate of 1600 on a fast network, the throughput must exceed 1920.
                    if (bandwidth > 10 && bitRate > 0 && bandwidth > bitRate * bandRate()) {
                        suitedVideo = item
                        break
                    }
                }
                // Logs the bit rate of the last entry examined, and 240 when nothing was picked.
                Logger.debug(
                    this.getSimpleClassName(),
                    String.format(
                        "bandwidth: %d, video bitrate: %d, resolution: %d",
                        bandwidth,
                        bitRate,
                        suitedVideo?.resolution ?: 240
                    )
                )
            } else {
                // Without throughput data, a fast network takes the 720 entry and a slow one takes
                // the 540 entry. If the needed entry is missing, suitedVideo stays null and the
                // highest resolution is used.
                for (item in qualities) {
                    if (item.resolution == VideoQualities.getHighResolution()
                    ) {
                        if (NetworkType.isFastNetwork()
                        ) {
                            suitedVideo = item
                            break
                        }
                    } else if (item.resolution == VideoQualities.getLowResolution()
                    ) {
                        if (!NetworkType.isFastNetwork()
                        ) {
                            suitedVideo = item
                            break
                        }
                    }
                }
            }
            // Cache the chosen quality, falling back to the highest resolution
            videoSources = arrayListOf(
                if (suitedVideo != null) suitedVideo else qualities[0]
            )
            return videoSources
        }


    /**
     * Margin multiplied into the bit rate before it is compared with throughput; it is stricter on
     * fast networks.
     */
    private fun bandRate(): Float {
        return if (NetworkType.isFastNetwork()
        ) 1.2f else 1.1f // increase 10-20%
    }

    /**
     * Appends each entry of videoSource at or below resLevel to sources, and stamps that entry
     * object itself with vendor as its sourceIndex. A null videoSource adds nothing.
     */
    private fun addVideoSource(
        videoSource: ArrayList<VideoQualities>? = null,
        resLevel: Int,
        sources: ArrayList<VideoQualities>,
        vendor: Int = 0
    ) {
        if (videoSource != null) {
            for (videoQualities in videoSource) {
                if (videoQualities.resolution <= resLevel
                ) {
                    videoQualities.sourceIndex = vendor
                    sources.add(videoQualities)
                }
            }
        }
    }

    /**
     * Named CREATOR so that Kotlin emits the static CREATOR field that Android looks up to
     * unparcel a Video.
     */
    companion object CREATOR : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            return Video(parcel)
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }

}
