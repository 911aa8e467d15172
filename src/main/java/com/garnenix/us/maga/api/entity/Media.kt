package com.garnenix.us.maga.api.entity

import android.graphics.Rect
import android.os.Parcelable
import cn.melbezo.frodo.download.DownloadInfo
import unnamed.VideoUrlInfo

/**
 * Both checks return false for a missing or non-positive size before dividing, so such a size
 * never divides by zero or counts as tall.
 */
interface Media : Parcelable, DownloadInfo {
    fun mediaId(): Long
    fun pId(): Long
    fun drawCacheRect(): Rect
    fun mediaFormat(): String
    fun mediaType(): Int
    fun resource(): ImageSource?
    val videoUrlInfo: ArrayList<VideoUrlInfo>?
    val isVideoType: Boolean

    companion object TallImageChecker {
        fun isExtremelyTall(imageSource: ImageSource?): Boolean {
            return imageSource != null && imageSource.width > 0 && imageSource.height > 0 &&
                imageSource.height / imageSource.width > 2.5F
        }
    }

    class MediaHelper {
        companion object {
            /**
             * Key and file name use the same format, e.g. id 42 with format "mp4" gives "42.mp4".
             */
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
                // If resource or its first URL is null, toString() gives the text "null", not a
                // null reference.
                return media.resource()?.firstUrl.toString()
            }

            fun isPictureType(media: Media): Boolean {
                return media.mediaType() == 1
            }
        }
    }
}
