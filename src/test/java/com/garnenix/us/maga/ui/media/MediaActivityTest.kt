package com.garnenix.us.maga.ui.media

import android.content.Intent
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.ImageSource
import com.garnenix.us.maga.api.entity.Urls
import com.garnenix.us.maga.api.entity.Video
import com.garnenix.us.maga.api.entity.VideoQualities
import com.garnenix.us.maga.ui.OnScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The full-screen media viewer (ui 83): one page per item, the right page kind for each. */
@RunWith(RobolectricTestRunner::class)
class MediaActivityTest {

    private fun image(id: Long, fmt: String, type: Int = 2) = Image().apply {
        this.id = id
        this.fmt = fmt
        this.type = type
        origin = ImageSource(40, 30, listOf("http://127.0.0.1:1/img/$id.$fmt"))
    }

    private fun video(id: Long) = image(id, "mp4", 1).apply {
        video = Video(id = id, w = 40, h = 30, duration = 3, sources = arrayListOf(
            VideoQualities(360, listOf(Urls("http://127.0.0.1:1/video/$id.mp4", "k$id")))
        ))
    }

    private fun open(list: ArrayList<Image>, index: Int): MediaActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MediaActivity::class.java)
            .putParcelableArrayListExtra("__intent_list", list)
            .putExtra("__intent_index", index)
            .putExtra("__intent_extra", "postdetail")
        return Robolectric.buildActivity(MediaActivity::class.java, intent).setup().get()
    }

    @Test
    fun pagesFollowTheItemsAndTheIndex() {
        val activity = open(arrayListOf(image(1, "jpg"), image(2, "gif"), video(3)), 1)
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        val index = activity.findViewById<android.widget.TextView>(R.id.page_index)
        assertEquals(3, pager.adapter!!.count)
        // the pages fill the window, under the bars
        OnScreen.assertSeen(pager)
        assertEquals(activity.window.decorView.height, pager.height)
        assertEquals(1, pager.currentItem)
        assertEquals("2/3", index.text.toString())
        assertTrue(activity.supportFragmentManager.fragments.any { it is GifFragment })

        pager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3/3", index.text.toString())
        assertTrue(activity.supportFragmentManager.fragments.any { it is VideoFragment })

        pager.currentItem = 0
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is ImageFragment })
    }

    @Test
    fun muteIconTogglesTheVideoSound() {
        val activity = open(arrayListOf(video(4)), 0)
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.first { it is VideoFragment }
        val mute = page.requireView().findViewById<android.view.View>(R.id.mute_image)
        val provider = com.garnenix.us.maga.ui.media.video.MockVideoProvider.getProvider()
        val before = provider.isMuted()
        OnScreen.tap(mute)
        assertEquals(!before, provider.isMuted())
        assertEquals(!before, mute.isSelected)
        OnScreen.tap(mute)
        assertEquals(before, provider.isMuted())
    }

    @Test
    fun imagesLoadThroughTheProgressReportingClient() {
        // the app's Glide module (MagaGlide) is installed and routes web images through OkHttp,
        // whose interceptor reports the GIF pages' download progress
        val glide = com.bumptech.glide.Glide.get(RuntimeEnvironment.getApplication())
        val loaders = glide.registry.getModelLoaders(com.bumptech.glide.load.model.GlideUrl("http://127.0.0.1:1/a.gif"))
        assertTrue(loaders.any { it is com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader })
    }

    @Test
    fun backZoomsOutAndCloses() {
        val activity = open(arrayListOf(image(1, "jpg")), 0)
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anImageShowsWhenTheQualityConfigHasNoEntryForTheNetwork() {
        // the server's image quality config names mobile networks only; the phone is on Wi-Fi
        com.garnenix.us.maga.MagaConfig.applyConfig(com.garnenix.us.maga.MagaConfig,
            org.json.JSONObject("""{"config":{"img_quality_config":{"4g":"360","other":"240"}}}"""))
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
            android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
            android.net.NetworkInfo.State.CONNECTED))
        app.sendBroadcast(Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        val photo = image(6, "jpg").apply {
            imageDataList = com.garnenix.us.maga.api.entity.maga.media.ImageDataList(origin = origin)
        }
        val activity = open(arrayListOf(photo), 0)
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.first { it is ImageFragment }
        OnScreen.assertSeen(page.requireView())
        com.garnenix.us.maga.MagaConfig.applyConfig(com.garnenix.us.maga.MagaConfig, org.json.JSONObject("{}"))
    }

    @Test
    fun emptyListClosesAtOnce() {
        assertTrue(open(arrayListOf(), 0).isFinishing)
    }
}
