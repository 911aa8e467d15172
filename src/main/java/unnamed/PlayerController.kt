package unnamed

import android.os.Handler
import android.os.Looper
import android.view.TextureView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.video.VideoSize
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One ExoPlayer and the PlayerCallbacks that follow it: prepared, first frame, the position every
 * half second while playing, errors and the video size.
 */
class PlayerController(private val player: SimpleExoPlayer) {
    private val callbacks = CopyOnWriteArrayList<PlayerCallback>()
    private val handler = Handler(Looper.getMainLooper())
    private val progressTicker = object : Runnable {
        override fun run() {
            callbacks.forEach { it.onProgress(player.currentPosition, player.duration) }
            if (player.isPlaying) handler.postDelayed(this, 500)
        }
    }

    init {
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_READY) callbacks.forEach { it.onPrepared() }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                handler.removeCallbacks(progressTicker)
                if (isPlaying) handler.post(progressTicker)
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                callbacks.forEach { it.onPlayerError(error) }
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                callbacks.forEach {
                    it.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio)
                }
            }

            override fun onRenderedFirstFrame() {
                callbacks.forEach { it.onRenderedFirstFrame() }
            }
        })
    }

    fun exoPlayer(): SimpleExoPlayer? = player

    fun addListener(callback: PlayerCallback) {
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    fun addPlayerListener(listener: Player.EventListener) = player.addListener(listener)

    fun removePlayerListener(listener: Player.EventListener) = player.removeListener(listener)

    fun prepare(source: MediaSource) {
        player.setMediaSource(source)
        player.prepare()
    }

    fun play() = player.play()

    fun pause() = player.pause()

    @Suppress("DEPRECATION")
    fun stop(reset: Boolean) = player.stop(reset)

    fun seekTo(positionMs: Long) = player.seekTo(positionMs)

    fun setSeekParameters(parameters: SeekParameters) = player.setSeekParameters(parameters)

    fun setMuted(muted: Boolean) {
        player.volume = if (muted) 0f else 1f
    }

    fun isMuted(): Boolean = player.volume == 0f

    fun setVideoTextureView(view: TextureView?) = player.setVideoTextureView(view)

    /** What the video views read as the sound state (their mute icon and its toggle): muted. */
    fun isLoading(): Boolean = isMuted()

    fun duration(): Long = player.duration

    fun currentPosition(): Long = player.currentPosition
}
