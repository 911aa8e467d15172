/*
 * Walks a media item's list of video URL candidates by index and caches the current one.
 * getCurrentUrlInfo resolves lazily and caches the result. tryNextUrl reports the current URL as
 * failed and advances the index, keeping the move only if the next entry is valid, otherwise
 * restoring the old index. An empty list or an out-of-range index yields an invalid placeholder.
 */
package unnamed

import android.net.Uri
import android.text.TextUtils
import com.garnenix.us.maga.api.entity.Media
import com.garnenix.us.maga.getSimpleClassName

/**
 * 选择合适的media url
 */
class MediaUrlSelector(val media: Media) {

    private var urlIndex = 0
    private var currentUrlInfo: VideoUrlInfo? = null
    private var urlInfoList: List<VideoUrlInfo>? = null

    init {
        media.pId()
        media.mediaId()
        urlInfoList = media.getVideoUrlInfo()
    }

    fun resolveUrlInfo(): VideoUrlInfo {
        var urlInfo: VideoUrlInfo? = null
        if (!urlInfoList.isNullOrEmpty()) {
            // An index past the end, for example 2 on a two-item list, falls through to the
            // invalid placeholder.
            if (urlIndex < urlInfoList!!.size) {
                urlInfo = urlInfoList!![urlIndex]
            }
        }
        return urlInfo ?: VideoUrlInfo(false).apply {
            isValid = false
        }
    }

    fun getCurrentUrlInfo(): VideoUrlInfo {
        return currentUrlInfo ?: resolveUrlInfo().also {
            currentUrlInfo = it
        }
    }

    fun resetCurrent() {
        currentUrlInfo = null
    }

    fun tryNextUrl(): Boolean {
        Logger.log(getSimpleClassName(this), "tryNextUrl")
        val info = getCurrentUrlInfo()
        val oldUrl = info.url
        FailedUrlLogger.getInstance().reportFailedUrl(oldUrl)
        val oldIndex = urlIndex
        urlIndex++
        resetCurrent()
        val newUrlInfo = getCurrentUrlInfo()
        return if (newUrlInfo.isValid) {
            val host = Uri.parse(newUrlInfo.url).host
            var message = ""
            if (!TextUtils.isEmpty(oldUrl)) {
                message += "oldHost ${Uri.parse(oldUrl).host}"
            }
            message += " host $host"
            Logger.log(getSimpleClassName(this), "tryNextUrl success, $message")
            true
        } else {
            urlIndex = oldIndex
            resetCurrent()
            Logger.log(getSimpleClassName(this), "tryNextUrl failed url invalid")
            false
        }
    }
}
