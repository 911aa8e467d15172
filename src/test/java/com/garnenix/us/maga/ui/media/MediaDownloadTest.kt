package com.garnenix.us.maga.ui.media

import android.Manifest
import android.content.Intent
import android.view.View
import cn.melbezo.frodo.download.DownloadDirs
import cn.melbezo.frodo.download.DownloadInfo
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.ImageSource
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.AppTests.app
import com.garnenix.us.maga.stub.AppTests.await
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.maga.post.PostDetailFragment
import com.solvevio.json.JsonUtil
import com.garnenix.us.maga.ui.OnScreen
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

/** From the media viewer: its download item saves the shown picture of the post (/share/content). */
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
        OnScreen.tap(AppTests.launch(MediaActivity::class.java, intent).findViewById(R.id.download))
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

    /** Job 83 from a comment: the viewer opened on a comment's picture saves that picture (/share/content with its rid). */
    @Test
    fun aCommentsPictureIsSavedNotThePosts() {
        val author = stub.addMember("author", null, null, null)
        val pid = stub.addPost(author, 0, "a post with its own picture")
        stub.addPostImage(pid, stub.addImage(byteArrayOf(1, 1, 1), 4, 4, false))
        val rid = stub.addReview(pid, author, "my picture")
        val bytes = byteArrayOf(2, 2, 2, 2)
        stub.addReviewImage(rid, stub.addImage(bytes, 4, 4, false))
        val page = AppTests.openPost(JsonUtil.fromJson(stub.post(pid, 0).toString(), Post::class.java), mutableListOf())
        val list = (page.supportFragmentManager.findFragmentByTag(PostDetailFragment.TAG) as PostDetailFragment).binding.recycler
        var picture: View? = null
        await("the comment's picture") { list.measure(0, 0); list.layout(0, 0, 1080, 4000); picture = list.findViewById(R.id.singleImageContainer); picture != null }
        picture!!.performClick()
        AppTests.launch(MediaActivity::class.java, shadowOf(page).nextStartedActivity).findViewById<View>(R.id.download).performClick()
        await("the download") { dir.listFiles()!!.any { it.readBytes().contentEquals(bytes) } }
        assertEquals(rid, stub.received("/share/content").last().get("rid").asLong)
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
