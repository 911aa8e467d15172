package unnamed

import com.google.android.exoplayer2.ExoPlaybackException

/**
 * Told what a video player bound to a surface does: prepared, first frame drawn, playback
 * position, an error, the video's size. Every method defaults to nothing.
 */
interface PlayerCallback {
    fun onPrepared() {}

    fun onRenderedFirstFrame() {}

    fun onProgress(position: Long, duration: Long) {}

    fun onPlayerError(error: ExoPlaybackException?) {}

    fun onVideoSizeChanged(width: Int, height: Int, unappliedRotation: Int, pixelRatio: Float) {}
}
