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
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.AppTests.await
import com.garnenix.us.maga.stub.AppTests.login
import com.garnenix.us.maga.stub.AppTests.openPost
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.OnScreen
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.AuthTestSupport
import com.garnenix.us.maga.ui.auth.UserAccountLoginActivity
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.media.model.CollectModel
import com.garnenix.us.maga.ui.post.entity.HotImgData
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import com.solvevio.json.JsonUtil
import com.zhihu.matisse.internal.entity.Item
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.CollectItem
import unnamed.MediaPicker

/** The sticker picker of the comment input (ui 18, 56): hot stickers, and my own sticker collection. */
@RunWith(RobolectricTestRunner::class)
class StickerPickerTest {
    private lateinit var stub: BackendStub
    private var pid = 0L
    private var me = 0L
    private val app get() = RuntimeEnvironment.getApplication()
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        stub = AppBackend.use()
        AuthManager.clearAuth()
        pid = stub.addPost(stub.addMember("Bob", null, null, null), 0, "hello")
        me = stub.addMember("Ann", null, null, null)
        login(stub, me)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
    }

    private fun open() = openPost(JsonUtil.fromJson(stub.post(pid, 0).toString(), Post::class.java), opened)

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
    fun myStickerIsSentWithTheComment() {
        val img = stub.addImage(png("mine-sent.png").readBytes(), 40, 40, false)
        stub.addEmoticon(me, img)
        CollectModel.getFavoriteListImage() // as the app's start does
        await("my stickers") { CollectModel.getCollectList()?.singleOrNull()?.id == img }
        val activity = open()
        val pager = panel(activity, 1)
        cell(pager.findViewById(R.id.fragment_collect_recycler), 2).findViewById<View>(R.id.imgForCollectView).performClick()
        activity.findViewById<View>(R.id.po_input_btn_send).performClick()
        await("the comment") { stub.received("/review/post_review").any { it.get("pid").asLong == pid } }
        val sent = stub.received("/review/post_review").single { it.get("pid").asLong == pid }
        assertEquals(img, sent.getAsJsonArray("imgs")[0].asLong)
    }

    @Test
    fun theEmptyPanelsAddTileOpensTheGallery() {
        // no sticker yet: the empty state's add tile, tapped where it is drawn
        val activity = open()
        // the panel as its window lays it out (panel() measures it at another size)
        val pager = panel(activity, 1).apply { requestLayout() }
        val add = pager.findViewById<View>(R.id.zero_collect_img)
        await("the empty state drawn") { add.isShown && add.width > 0 }
        OnScreen.tap(add)
        assertNotNull("the gallery opened", shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun galleryPictureJoinsMyStickersOnce() {
        val activity = open()
        val pager = panel(activity, 1)
        val picture = png("mine.png")
        // each add tile is tapped where the panel's window draws it
        val add = { button: View ->
            button.requestLayout()
            await("the add tile drawn") { button.isShown && button.width > 0 }
            OnScreen.tap(button)
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(
                MediaPicker.EXTRA_RESULT_SELECTION, arrayListOf(Item(5, "image/png", Uri.fromFile(picture), picture.path, picture.length(), 0, 40, 40))))
        }
        add(pager.findViewById(R.id.zero_collect_img))
        await("the new sticker") { CollectModel.getCollectList()?.singleOrNull()?.status == 0 }
        // the same picture again from the add tile of the (re-shown) panel: the server has it already (err -2), nothing
        // is uploaded twice
        val grid = (shadowOf(app).latestPopupWindow.contentView as View).findViewById<RecyclerView>(R.id.fragment_collect_recycler)
        // the re-shown panel opens on the emoji page: swipe to my stickers
        (shadowOf(app).latestPopupWindow.contentView as ViewPager).setCurrentItem(1, false)
        await("my stickers shown") { grid.findViewHolderForAdapterPosition(1) != null }
        add(grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.album_image))
        await("the second answer") { stub.received("/user/add_emoticon").size == 3 }
        assertEquals(1, stub.received("/user/add_emoticon").count { it.has("img_id") })
        await("my one sticker") { CollectModel.getCollectList()?.singleOrNull()?.status == 0 }
    }

    @Test
    fun stickerIsRemovedFromMyCollection() {
        val keep = stub.addImage(png("a.png").readBytes(), 40, 40, false)
        val gone = stub.addImage(png("b.png").readBytes(), 40, 40, false)
        stub.addEmoticon(me, keep)
        stub.addEmoticon(me, gone)
        CollectModel.getFavoriteListImage() // as the app's start does
        await("my stickers") { CollectModel.getCollectList()?.size == 2 }
        val pager = panel(open(), 1)
        val grid = pager.findViewById<RecyclerView>(R.id.fragment_collect_recycler)
        // the edit icon starts unselected: the first tap resets it, the second shows the delete buttons
        repeat(2) { pager.findViewById<View>(R.id.fragment_collect_finish_clean).performClick() }
        cell(grid, 2).findViewById<View>(R.id.deleteCollectImgBg).performClick()
        await("the removal") { stub.emoticonsOf(me) == listOf(keep) }
        await("my stickers again") { CollectModel.getCollectList()?.map { it.id } == listOf(keep) }
        assertEquals(listOf(keep), (grid.adapter as FlowAdapter).list.filterIsInstance<CollectItem>().map { it.id })
        // the last one gone, the picker shows its empty state
        cell(grid, 2).findViewById<View>(R.id.deleteCollectImgBg).performClick()
        await("the empty state") { pager.findViewById<View>(R.id.fragment_collect_zero_layout).visibility == View.VISIBLE }
        assertEquals(listOf<Long>(), stub.emoticonsOf(me))
    }

    @Test
    fun failedUploadIsRemovedOnlyFromThisDevice() {
        // a gallery picture whose upload failed, as the add flow keeps it
        CollectModel.cacheFailedCollect(CollectItem(5, null, null, "png", png("f.png").path, 2))
        val pager = panel(open(), 1)
        repeat(2) { pager.findViewById<View>(R.id.fragment_collect_finish_clean).performClick() }
        cell(pager.findViewById(R.id.fragment_collect_recycler), 2).findViewById<View>(R.id.deleteCollectImgBg).performClick()
        assertEquals(View.VISIBLE, pager.findViewById<View>(R.id.fragment_collect_zero_layout).visibility)
        assertEquals(0, CollectModel.getErrorCollect()!!.items!!.size)
        assertTrue(stub.received("/user/remove_emoticon").none { it.get("h_m").asLong == me })
    }

    @Test
    fun loginFetchesMyStickersThroughTheCheckKey() {
        val img = stub.addImage(png("c.png").readBytes(), 40, 40, false)
        stub.addEmoticon(stub.addMember("Eve", null, "eve$img@example.com", "secret1"), img)
        AuthManager.clearAuth()
        val screen = AuthTestSupport.start(UserAccountLoginActivity::class.java, Intent(app, UserAccountLoginActivity::class.java)
            .putExtra("__intent_third_auth", LoginType.Email).putExtra("from", "mypage"))
        AuthTestSupport.number(screen, R.id.phone_number_edit, "eve$img@example.com")
        AuthTestSupport.tap(screen, R.id.switch_login_type)
        AuthTestSupport.password(screen, R.id.password_edit, "secret1")
        AuthTestSupport.tap(screen, R.id.tvCheckAccountState)
        // the login asks with an empty key, which never matches: the collection is fetched and kept
        await("my stickers") { CollectModel.getCollectList()?.singleOrNull()?.id == img }
        assertEquals("", stub.received("/user/check_emoticon_key").last().get("check_key").asString)
        val grid = panel(open(), 1).findViewById<RecyclerView>(R.id.fragment_collect_recycler)
        assertEquals(listOf(img), (grid.adapter as FlowAdapter).list.filterIsInstance<CollectItem>().map { it.id })
    }
}
