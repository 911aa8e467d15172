package com.garnenix.us.maga.ui.post.review

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.media.model.CollectModel
import com.garnenix.us.maga.ui.post.entity.HotImgData
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import com.solvevio.json.JsonUtil
import com.zhihu.matisse.internal.entity.Item
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.MediaPicker

/** The sticker picker of the comment input (ui 18, 56): hot stickers, and my own sticker collection. */
@RunWith(RobolectricTestRunner::class)
class StickerPickerTest {
    private lateinit var stub: BackendStub
    private var pid = 0L
    private val app get() = RuntimeEnvironment.getApplication()
    private var opened: ActivityController<PostSlideDetailActivity>? = null

    @Before
    fun setUp() {
        stub = AppBackend.use()
        AuthManager.clearAuth()
        pid = stub.addPost(stub.addMember("Bob", null, null, null), 0, "hello")
        val auth = JsonUtil.fromJson(stub.xcAuth(stub.addMember("Ann", null, null, null)).toString(), XCAuth::class.java)
        runBlocking { AuthManager.updateAuth(LoginType.Phone, auth) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        opened?.let { runCatching { it.pause().stop().destroy() } }
    }

    private fun await(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(30)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(): PostSlideDetailActivity {
        val post = JsonUtil.fromJson(stub.post(pid, 0).toString(), Post::class.java)
        val intent = Intent(app, PostSlideDetailActivity::class.java).putExtra("__intent_data", post).putExtra("__intent_from", "notify")
        return Robolectric.buildActivity(PostSlideDetailActivity::class.java, intent).also { opened = it }.setup().get()
    }

    /** The input's emoji button opens the picker panel; [page] 1 is my stickers, 2 the hot ones. */
    private fun panel(activity: PostSlideDetailActivity, page: Int): ViewPager {
        activity.findViewById<View>(R.id.po_input_selector_emoji).performClick()
        val pager = shadowOf(app).latestPopupWindow.contentView as ViewPager
        pager.currentItem = page
        layout(pager)
        return pager
    }

    private fun layout(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        val exactly = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY)
        view.measure(exactly, exactly)
        view.layout(0, 0, 1080, 1080)
    }

    /** The cell of adapter position [pos] once the grid is laid out. */
    private fun cell(grid: RecyclerView, pos: Int): View {
        layout(grid)
        return grid.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun png(name: String): File = File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun hotStickerIsSentWithTheComment() {
        val img = stub.addImage(png("hot.png").readBytes(), 40, 40, false)
        stub.addStemExpression(img, "lol")
        ReviewViewModel.canFetchHotImg = true
        val activity = open()
        await("the hot stickers") { HotImgData.getSavedData()?.list?.singleOrNull()?.id == img }
        val grid = panel(activity, 2).findViewById<RecyclerView>(R.id.recycler)
        cell(grid, 1).findViewById<View>(R.id.imgForCollectView).performClick()
        activity.findViewById<View>(R.id.po_input_btn_send).performClick()
        await("the comment") { stub.received("/review/post_review").any { it.get("pid").asLong == pid } }
        val sent = stub.received("/review/post_review").single { it.get("pid").asLong == pid }
        assertEquals(img, sent.getAsJsonArray("imgs")[0].asLong)
    }

    @Test
    fun galleryPictureJoinsMyStickersOnce() {
        val activity = open()
        val pager = panel(activity, 1)
        val picture = png("mine.png")
        val add = { button: View ->
            button.performClick()
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(
                MediaPicker.EXTRA_RESULT_SELECTION, arrayListOf(Item(5, "image/png", Uri.fromFile(picture), picture.path, picture.length(), 0, 40, 40))))
        }
        add(pager.findViewById(R.id.zero_collect_img))
        await("the new sticker") { CollectModel.getCollectList()?.singleOrNull()?.status == 0 }
        // the same picture again from the add tile of the (re-shown) panel: the server has it already (err -2), nothing
        // is uploaded twice
        val grid = (shadowOf(app).latestPopupWindow.contentView as View).findViewById<RecyclerView>(R.id.fragment_collect_recycler)
        add(cell(grid, 1).findViewById(R.id.album_image))
        await("the second answer") { stub.received("/user/add_emoticon").size == 3 }
        assertEquals(1, stub.received("/user/add_emoticon").count { it.has("img_id") })
        await("my one sticker") { CollectModel.getCollectList()?.singleOrNull()?.status == 0 }
    }
}
