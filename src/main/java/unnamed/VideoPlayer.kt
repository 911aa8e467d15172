/*
 * Declares the controls a video player exposes. These cover binding a TextureView and media with
 * an optional callback, playback, looping and mute, position and seeking, event listeners, and
 * state queries.
 */
package unnamed

import android.view.TextureView
import com.garnenix.us.maga.api.entity.Media

interface VideoPlayer {

    fun bindSurface(surfaceView: TextureView, media: Media, playerCallBack: PlayerCallback?)

    fun setPlayWhenReady(playWhenReady: Boolean)

    fun play()

    fun pause()

    fun stop()

    fun prepare()

    fun setLooping(looping: Boolean)

    fun setMuted(muted: Boolean)

    fun isMuted(): Boolean

    fun getDuration(): Long

    fun getCurrentPosition(): Long

    fun canSeekTo(newPosition: Long): Boolean

    fun seekTo(newPosition: Long)

    /**
     * Listeners use ExoPlayer 2's Player.EventListener type, so callers depend on that library.
     */
    fun addListener(onEventListener: com.google.android.exoplayer2.Player.EventListener)

    fun removeListener(onEventListener: com.google.android.exoplayer2.Player.EventListener)

    fun isLoading(): Boolean

    fun isPlaying(): Boolean

    fun isPrepared(): Boolean

    fun isBuffering(): Boolean

}
