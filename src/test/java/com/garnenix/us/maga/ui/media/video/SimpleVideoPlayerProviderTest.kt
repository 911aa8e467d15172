package com.garnenix.us.maga.ui.media.video

import android.os.Looper
import android.view.TextureView
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.ImageSource
import com.garnenix.us.maga.api.entity.Urls
import com.garnenix.us.maga.api.entity.Video
import com.garnenix.us.maga.api.entity.VideoQualities
import com.garnenix.us.maga.delegate.VideoCacheDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DataSourceCache

/** Video playback through the shared player and the video cache. */
@RunWith(RobolectricTestRunner::class)
class SimpleVideoPlayerProviderTest {

    private fun video(id: Long, url: String) = Image().apply {
        this.id = id
        fmt = "mp4"
        type = 1
        origin = ImageSource(320, 240, listOf("$url.jpg"))
        video = Video(id = id, w = 320, h = 240, duration = 3, sources = arrayListOf(VideoQualities(360, listOf(Urls(url, "key$id")))))
    }

    @Test
    fun videoIsPreparedFromItsAddressOnceTheCacheIsUp() {
        val context = RuntimeEnvironment.getApplication()
        val provider = SimpleVideoPlayerProvider()
        VideoCacheDelegate.initCache(context, false)
        assertTrue(DataSourceCache.isInitialized())

        provider.bindSurface(TextureView(context), video(7, "http://127.0.0.1:9/v/7.mp4"), null)
        shadowOf(Looper.getMainLooper()).idle()
        val player = provider.player.exoPlayer()!!
        assertEquals("http://127.0.0.1:9/v/7.mp4", player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertEquals(7L, provider.mediaId)

        provider.setMuted(true)
        assertTrue(provider.isMuted())
        provider.setMuted(false)
        assertFalse(provider.isMuted())

        // another video replaces the source; the same one only rebinds the surface
        provider.bindSurface(TextureView(context), video(8, "http://127.0.0.1:9/v/8.mp4"), null)
        assertEquals("http://127.0.0.1:9/v/8.mp4", player.currentMediaItem!!.playbackProperties!!.uri.toString())
        provider.stop()
        assertEquals(-1L, provider.mediaId)
    }

    @Test
    fun aStoppedVideoIsNotPreparedAgainLater() {
        val context = RuntimeEnvironment.getApplication()
        val provider = SimpleVideoPlayerProvider()
        VideoCacheDelegate.initCache(context, false)
        val media = video(9, "http://127.0.0.1:9/v/9.mp4").apply {
            video = Video(id = 9, w = 320, h = 240, duration = 3, sources = arrayListOf(VideoQualities(360,
                listOf(Urls("http://127.0.0.1:9/v/9.mp4", "key9"), Urls("http://127.0.0.1:9/v/9b.mp4", "key9b")))))
        }
        provider.bindSurface(TextureView(context), media, null)
        shadowOf(Looper.getMainLooper()).idle()
        // the page closes before the video starts
        provider.stop()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6))
        assertEquals(null, provider.player.exoPlayer()!!.currentMediaItem)
    }
}
