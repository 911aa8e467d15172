package com.garnenix.us.maga.ui.media

import android.Manifest
import android.content.Intent
import cn.melbezo.frodo.download.DownloadDirs
import cn.melbezo.frodo.download.DownloadInfo
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.ImageSource
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.AppTests.app
import com.garnenix.us.maga.stub.AppTests.await
import com.garnenix.us.maga.stub.BackendStub
import com.liulishuo.okdownload.OkDownloadProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import unnamed.DownloadManager

/** ui job 12 from the media viewer: its download item saves the shown picture of the post (/share/content). */
@RunWith(RobolectricTestRunner::class)
class MediaDownloadTest {
    private lateinit var stub: BackendStub
    private val dir get() = DownloadDirs.getDownloadDir(DownloadInfo.FileType.IMAGE)

    @Before
    fun setUp() {
        stub = AppBackend.use()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        Robolectric.setupContentProvider(OkDownloadProvider::class.java, "com.garnenix.us.maga.com.liulishuo.okdownload")
        ShadowStatFs.registerStats(dir, 100_000, 50_000, 50_000)
    }

    /** Opens the viewer on the post's pictures at [index], as MagaPostImageAdapter does, and taps download. */
    private fun download(pid: Long, ids: List<Long>, index: Int): Long {
        val images = ids.mapTo(ArrayList()) { id ->
            Image(id = id, fmt = "png", type = 2, origin = ImageSource(4, 4, listOf(stub.imageUrl(id)))).apply { this.pid = pid }
        }
        val intent = Intent(app, MediaActivity::class.java).putParcelableArrayListExtra("__intent_list", images)
            .putExtra("__intent_index", index).putExtra("__intent_extra", "postdetail")
        AppTests.launch(MediaActivity::class.java, intent).findViewById<android.view.View>(R.id.download).performClick()
        return ids[index]
    }

    @Test
    fun downloadSavesTheShownPicture() {
        val pid = stub.addPost(stub.addMember("author", null, null, null), 0, "two pictures")
        val bytes = listOf(byteArrayOf(1, 2, 3), byteArrayOf(4, 5, 6, 7))
        val ids = bytes.map { stub.addImage(it, 4, 4, false).also { id -> stub.addPostImage(pid, id) } }
        val id = download(pid, ids, 1)
        await("the download") { DownloadManager.getState(id) == DownloadManager.stateSuccess() }
        assertEquals(1, stub.received("/share/content").last().get("img_index").asInt)
        val saved = dir.listFiles()!!.filter { it.readBytes().contentEquals(bytes[1]) }
        assertEquals(1, saved.size)
    }

    @Test
    fun aFailedShareRequestSavesNothing() {
        val pid = stub.addPost(stub.addMember("author", null, null, null), 0, "gone")
        val id = stub.addImage(byteArrayOf(9, 9), 4, 4, false).also { stub.addPostImage(pid, it) }
        stub.deleteAllPosts()
        val before = dir.list()!!.size
        download(pid, listOf(id), 0)
        await("the failure") { DownloadManager.getState(id) == DownloadManager.stateFailed() }
        assertEquals(before, dir.list()!!.size)
    }
}
