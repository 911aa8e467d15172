/*
 * Describes a media item that the downloader can also take as a DownloadInfo. The download tag,
 * URL, file name and file type are default methods that go through MediaHelper, which builds them
 * from mediaId(), mediaFormat() and resource(), and from whether video() returns a value. An
 * implementation that keeps the default video() stays non-video and is typed as an image.
 */
package com.garnenix.us.maga.api.entity

import android.graphics.Rect
import android.os.Parcelable
import cn.melbezo.frodo.download.DownloadInfo
import unnamed.VideoUrlInfo

interface Media : Parcelable, DownloadInfo {
    fun mediaId(): Long
    fun pId(): Long
    fun drawCacheRect(): Rect
    fun mediaFormat(): String?
    fun mediaType(): Int
    fun resource(): ImageSource?
    fun getVideoUrlInfo(): ArrayList<VideoUrlInfo>?
    fun video(): Video? = null
    fun thumbnail(): ImageSource? = null
    val isVideoType: Boolean
        get() = video() != null

    /**
     * The playback position to resume from; media that don't keep one always start at 0.
     */
    var lastProgress: Long
        get() = 0L
        set(value) {}

    /**
     * The tag and the file name use the same "id.format" text: id 42 with format "mp4" gives
     * "42.mp4", and a null format gives "42.null".
     */
    override fun getDownloadTaskTag(): String = MediaHelper.getFileKey(this)
    /**
     * Null when resource() or its firstUrl is null; otherwise it is the string form of that
     * firstUrl.
     */
    override fun getDownloadUrl(): String? = resource()?.firstUrl?.let { MediaHelper.getResourceId(this) }
    override fun getFileName(): String? = MediaHelper.getFileName(this)
    override fun getFileType(): DownloadInfo.FileType = MediaHelper.getFileType(this)

    companion object TallImageChecker {
        fun isExtremelyTall(imageSource: ImageSource?): Boolean {
            // The ratio must exceed 2.5: width 100 with height 251 is tall, but height 250 is not.
            // A zero or negative side returns false before any division.
            return imageSource != null && imageSource.width > 0 && imageSource.height > 0 &&
                imageSource.height.toFloat() / imageSource.width > 2.5F
        }
    }

    class MediaHelper {
        companion object {
            fun getFileKey(media: Media): String {
                return String.format("%s.%s", media.mediaId(), media.mediaFormat())
            }

            fun getFileName(media: Media): String {
                return String.format("%s.%s", media.mediaId(), media.mediaFormat())
            }

            fun getFileType(media: Media): DownloadInfo.FileType {
                return if (media.isVideoType) DownloadInfo.FileType.VIDEO else DownloadInfo.FileType.IMAGE
            }

            fun getResourceId(media: Media): String {
                return media.resource()?.firstUrl.toString()
            }

            fun isPictureType(media: Media): Boolean {
                return media.mediaType() == 1
            }
        }
    }
}
