package unnamed

import android.app.ContextProvider
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource

/**
 * Makes the app's video players, and the media source for one video address, read through the
 * given data source factory and cached under the address's cache key.
 */
object PlayerFactory {

    fun createPlayer(): PlayerController = PlayerController(SimpleExoPlayer.Builder(ContextProvider.get()).build())

    fun createMediaSource(urlInfo: VideoUrlInfo, factory: DataSource.Factory, eventListener: MediaSourceEventListener?): MediaSource {
        val item = MediaItem.Builder().setUri(urlInfo.url).setCustomCacheKey(urlInfo.getCacheKey()).build()
        val source = ProgressiveMediaSource.Factory(factory).createMediaSource(item)
        eventListener?.let { source.addEventListener(Handler(Looper.getMainLooper()), it) }
        return source
    }
}
