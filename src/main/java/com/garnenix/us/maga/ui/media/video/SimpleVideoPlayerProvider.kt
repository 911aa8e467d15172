/*
 * Implements VideoPlayer over one lazily created PlayerController and tracks the media it is bound
 * to. bindSurface loads a new media's first URL, prepares the player and arms a five-second check.
 * If playback has not begun when the check fires, isBuffering prepares the next URL and re-arms
 * the check. play and pause restore and save positions per media id, and stop clears the binding
 * after one last save.
 */
package com.garnenix.us.maga.ui.media.video

import android.os.Handler
import android.util.LruCache
import android.view.TextureView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.garnenix.us.maga.api.entity.Media
import com.garnenix.us.maga.delegate.VideoCacheDelegate
import unnamed.DataSourceCache
import unnamed.HandlerWrapper
import unnamed.MediaUrlSelector
import unnamed.MediaUrlSourceFactory
import unnamed.PlayerCallback
import unnamed.PlayerController
import unnamed.PlayerFactory
import unnamed.ScreenUtils
import unnamed.VideoPlayer

class SimpleVideoPlayerProvider : VideoPlayer {
    val player: PlayerController by lazy {
        PlayerFactory.createPlayer()
    }

    private var handler: HandlerWrapper? = null
    private var textureView: TextureView? = null
    private var media: Media? = null
    private var mediaSource: MediaUrlSelector? = null
    /**
     * Saved positions in ms keyed by media id, holding at most 50 ids and dropping the least
     * recently used.
     */
    private var currentPositionRecorder = LruCache<Long, Long>(50)
    /**
     * Reset to -1 by stop, so play seeks to a saved position only on the first play after a bind,
     * not after a plain pause.
     */
    private var playingMediaId: Long = -1L


    val mediaId: Long
        get() = media?.mediaId() ?: -1L

    fun createHandler() {
        handler = HandlerWrapper(Handler.Callback {
            if (it.what == 0) {
                handler?.removeMessages(0)
                // isPlaying counts buffering with playWhenReady set, so a stream that is still
                // buffering keeps its URL.
                if (!isPlaying()) {
                    // playback did not start in time, retry with the next url
                    isBuffering()
                }
                return@Callback true
            }
            return@Callback false
        })
    }

    override fun canSeekTo(oid: Long): Boolean {
        return media?.mediaId() == oid && isPlayerPlaying()
    }

    override fun getDuration(): Long {
        return player.duration()
    }

    override fun play() {
        val mediaId = mediaId
        // Example: media 7 saved at 12000 ms, then stopped and bound again; playingMediaId is -1,
        // so play seeks to 12000.
        val position = currentPositionRecorder[mediaId].let { if (it == null) 0L else it }
        if (position > 0L && playingMediaId != mediaId) {
            seekTo(position)
        }
        playingMediaId = mediaId
        player.play()
        setKeepScreenOn(true)
    }

    fun isPlayerPlaying(): Boolean {
        val exoPlayer = player.exoPlayer() ?: return false
        // 1: idle, 2: buffering, 3: ready, 4: ended
        return when (exoPlayer.playbackState) {
            1 -> false
            // A ready but paused player reports false here.
            2, 3 -> {
                exoPlayer.playWhenReady
            }
            4 -> false
            else -> false
        }
    }

    override fun pause() {
        recordPosition(true)
        player.pause()
        setKeepScreenOn(false)
    }

    fun recordPosition(force: Boolean) {
        media?.let {
            // Under 5 s a position is saved only when forced: pause at 3200 ms saves it, stop at
            // 3200 ms does not and leaves any older entry.
            if (getCurrentPosition() >= 5000L || force) {
                currentPositionRecorder.put(
                    mediaId, getCurrentPosition()
                )
            }
        }
    }

    fun setKeepScreenOn(keep: Boolean) {
        ScreenUtils.setKeepScreenOn(
            textureView ?: return, keep
        )
    }

    override fun seekTo(timeMs: Long) {
        // CLOSEST_SYNC seeks to the nearest sync frame, so playback may resume slightly off the
        // requested time.
        player.setSeekParameters(SeekParameters.CLOSEST_SYNC)
        player.seekTo(timeMs)
    }

    override fun stop() {
        // Must run before media is cleared, because recordPosition does nothing without media and
        // reads mediaId from it.
        recordPosition(false)
        handler?.removeMessages(0)
        media = null
        playingMediaId = -1L
        textureView = null
        player.stop(true)
    }

    override fun isPlaying(): Boolean {
        return isPlayerPlaying()
    }

    override fun isLoading(): Boolean {
        return player.isLoading()
    }

    override fun isBuffering(): Boolean {
        handler?.removeMessages(0)
        // No further URL returns false, leaving the check cancelled and the current source in
        // place.
        if (mediaSource?.tryNextUrl() == false) {
            return false
        }
        mediaSource?.getCurrentUrlInfo()?.let {
            val mediaSource = PlayerFactory.createMediaSource(it, MediaUrlSourceFactory(mediaSource!!), null)
            player.prepare(mediaSource)
        } ?: return false
        // Each new URL gets another 5 s: bind at 0, switch at 5000, next check at 10000.
        handler?.sendEmptyMessageDelayed(0, 5000L)
        return true
    }

    override fun isPrepared(): Boolean {
        return player.exoPlayer() != null && player.exoPlayer()?.playbackState == 3
    }

    override fun addListener(component: Player.EventListener) {
        player.addPlayerListener(component)
    }

    override fun removeListener(component: Player.EventListener) {
        player.removePlayerListener(component)
    }

    override fun setLooping(looping: Boolean) {
        if (looping) {
            play()
        } else {
            pause()
        }
    }

    override fun setMuted(muted: Boolean) {
        player.setMuted(muted)
    }

    override fun isMuted(): Boolean {
        return player.isMuted()
    }

    /**
     * The volume keys were pressed (BaseMagaActivity): false brings the sound back, and
     * MainActivity tells the screens when the mute state changed.
     */
    fun setPlayable(muted: Boolean) {
        setMuted(muted)
    }

    override fun getCurrentPosition(): Long {
        return player.currentPosition()
    }

    override fun prepare() {
        // Clearing the field makes the next bindSurface reattach even the same view.
        player.setVideoTextureView(null)
        textureView = null
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        player.exoPlayer()?.playWhenReady = playWhenReady
    }

    override fun bindSurface(
        textureView: TextureView,
        media: Media,
        playListener: PlayerCallback?
    ) {
        playListener?.let { player.addListener(it) }
        if (media.mediaId() != mediaId) {
            // Saves the old media's position and clears its state before the new source is built.
            this.stop()
            mediaSource = MediaUrlSelector(media)
            // Without URL info or a first entry, returns without loading or attaching the view.
            media.getVideoUrlInfo()?.get(0)?.let {
                // When the cache is not ready, the method returns before media is set; mediaId
                // stays -1, so the next bind of this media loads it again.
                if (!DataSourceCache.isInitialized()) {
                    VideoCacheDelegate.initCache(textureView.context)
                    return
                }
                val mediaSource = PlayerFactory.createMediaSource(it, MediaUrlSourceFactory(mediaSource!!), null)
                this.media = media
                player.prepare(mediaSource)
                if (handler == null) {
                    createHandler()
                }
                handler?.sendEmptyMessageDelayed(0, 5000L)
            } ?: return
        }

        if (textureView != this.textureView) {
            player.setVideoTextureView(textureView)
            this.textureView = textureView
        }
    }

    companion object
}
