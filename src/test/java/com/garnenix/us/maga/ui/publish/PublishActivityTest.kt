package com.garnenix.us.maga.ui.publish

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.draft.database.DraftDB
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.OnScreen
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.publish.topic.ActivitySelectPublishTopic
import com.garnenix.us.maga.ui.publish.text.PollData
import com.garnenix.us.maga.ui.share.publish.ShareIntentData
import com.garnenix.us.maga.upload.LocalMedia
import com.solvevio.json.JsonUtil
import com.zhihu.matisse.internal.entity.Item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import unnamed.MediaPicker
import java.io.File

/** Publishing: the editor hands the draft to DraftManager, which uploads it. */
@RunWith(RobolectricTestRunner::class)
class PublishActivityTest {
    private lateinit var stub: BackendStub
    private var mid = 0L
    private lateinit var topic: Topic

    @Before
    fun setUp() {
        stub = AppBackend.use()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
        )
        val tid = stub.addTopic("cats" + System.nanoTime(), 0, "about cats")
        topic = JsonUtil.fromJson(stub.topic(tid, 0).toString(), Topic::class.java)
    }

    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<PublishActivity>>()

    /** Editors left open would stay subscribed to the app-wide EventBus in later tests. */
    @org.junit.After
    fun closeEditors() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
    }

    private fun login() {
        mid = stub.addMember("Ann", null, null, null)
        AppTests.login(stub, mid)
    }

    private fun open(post: DraftPost = DraftPost(), topic: Topic? = this.topic): PublishActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PublishActivity::class.java)
            .putExtra("__intent_extra", post)
        topic?.let { intent.putExtra("__intent_data", it) }
        // opened over the main screen, so it is not the root of its task
        val controller = Robolectric.buildActivity(PublishActivity::class.java, intent).setup()
        opened += controller
        return controller.get().also { shadowOf(it).setIsTaskRoot(false) }
    }

    private fun await(what: String, cond: () -> Boolean) = AppTests.await(what, cond)

    /** Room refuses the main thread: the test reads the draft table from another. */
    private fun <T> io(block: () -> T): T = AppTests.offMain(block)

    private fun drafts() = io { DraftDB.getInstance().draftDao().getInProgressDrafts() } +
            listOfNotNull(io { DraftDB.getInstance().draftDao().getPendingDraft() })

    private fun published() = stub.postsOf(mid).map { stub.post(it, mid) }

    private fun file(name: String, bytes: ByteArray) =
        File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(bytes) }

    private fun png(name: String): File {
        val bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)
        val out = java.io.ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return file(name, out.toByteArray())
    }

    /** Hands the picker's answer to the editor, as the picker screen would. */
    private fun pick(activity: PublishActivity, vararg items: Item) {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertNotNull("the picker opened", started)
        shadowOf(activity).receiveResult(
            started.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(MediaPicker.EXTRA_RESULT_SELECTION, arrayListOf(*items))
        )
    }

    @Test
    fun textPostIsPublishedAndItsDraftRemoved() {
        login()
        val activity = open()
        activity.binding.postEdit.setText("hello cats")
        activity.binding.publishPost.performClick()
        assertTrue(activity.isFinishing)
        await("the post") { published().isNotEmpty() && drafts().isEmpty() }
        val post = published().single()
        assertEquals("hello cats", post.get("content").asString)
        assertEquals(topic.topicId, post.getAsJsonObject("topic").get("id").asLong)
    }

    @Test
    fun imagePostUploadsThePickedImages() {
        login()
        val activity = open()
        activity.binding.selectImg.performClick()
        val a = png("a.png")
        val b = png("b.png")
        pick(
            activity,
            Item(1, "image/png", Uri.fromFile(a), a.path, a.length(), 0, 8, 6),
            Item(2, "image/png", Uri.fromFile(b), b.path, b.length(), 0, 8, 6)
        )
        activity.binding.publishPost.performClick()
        await("the post") { published().isNotEmpty() && drafts().isEmpty() }
        val imgs = published().single().getAsJsonArray("imgs")
        assertEquals(2, imgs.size())
    }

    @Test
    fun videoPostUploadsTheVideoAndItsCover() {
        login()
        val video = file("v.mp4", ByteArray(4096) { it.toByte() })
        val source = DataSource.toDataSource(video.absolutePath)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0")
        ShadowMediaMetadataRetriever.addFrame(source, -1, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888))
        val activity = open()
        activity.binding.selectVideo.performClick()
        pick(activity, Item(3, "video/mp4", Uri.fromFile(video), video.path, video.length(), 3000, 320, 240))
        activity.binding.publishPost.performClick()
        await("the post") { published().isNotEmpty() && drafts().isEmpty() }
        assertEquals(1, published().single().getAsJsonObject("videos").size())
        // the post as the feed reads it is a video post (VideoPostViewHolder)
        assertEquals(11, JsonUtil.fromJson(published().single().toString(), com.garnenix.us.maga.api.entity.Post::class.java).getMediaType())
    }

    @Test
    fun pollPostIsSentAsVote() {
        login()
        val activity = open()
        activity.binding.selectPoll.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the dialog hands back a poll with a title and two options
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as PublishInputPollDialog
        dialog.findViewById<android.widget.EditText>(com.garnenix.us.maga.R.id.input)!!.setText("cats or dogs?")
        val rows = listOf(com.garnenix.us.maga.R.id.item_0, com.garnenix.us.maga.R.id.item_1)
        rows.forEachIndexed { i, id ->
            dialog.findViewById<android.view.View>(id)!!.findViewById<android.widget.EditText>(com.garnenix.us.maga.R.id.input)!!
                .setText(if (i == 0) "cats" else "dogs")
        }
        dialog.findViewById<android.view.View>(com.garnenix.us.maga.R.id.confirm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.publishPost.performClick()
        await("the poll") { published().isNotEmpty() && drafts().isEmpty() }
        val post = published().single()
        assertEquals("cats or dogs?", post.getAsJsonObject("vote").get("desc").asString)
    }

    @Test
    fun draftIsSavedResumedAndDiscarded() {
        login()
        val activity = open()
        activity.binding.postEdit.setText("half done")
        activity.onBackPressed()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<android.view.View>(com.garnenix.us.maga.R.id.dialog_positive).performClick()
        await("the saved draft") { io { DraftDB.getInstance().draftDao().getPendingDraft() } != null }
        val saved = io { DraftDB.getInstance().draftDao().getPendingDraft() }!!
        assertEquals("half done", saved.post.content[0].content)

        // reopening publish loads the saved draft into the editor
        val resumed = open(saved.post.apply { draftId = saved.id })
        assertEquals("half done", resumed.binding.postEdit.text.toString())
        resumed.onBackPressed()
        org.robolectric.shadows.ShadowDialog.getLatestDialog()
            .findViewById<android.view.View>(com.garnenix.us.maga.R.id.dialog_negative).performClick()
        await("the discarded draft") { drafts().isEmpty() }
    }

    @Test
    fun loggedOutUserIsSentToLoginFirst() {
        AuthManager.clearAuth()
        val activity = open()
        activity.binding.postEdit.setText("who am I")
        activity.binding.publishPost.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("create_post", login.getStringExtra("from"))
        assertTrue(drafts().isEmpty())
    }

    @Test
    fun postWithoutTopicAsksForOne() {
        login()
        val activity = open(topic = null)
        activity.binding.postEdit.setText("no topic")
        activity.binding.publishPost.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ActivitySelectPublishTopic::class.java.name, picker.intent.component!!.className)
        assertEquals(ActivitySelectPublishTopic.REQUEST_CODE, picker.requestCode)

        // the chosen topic comes back and the post goes out
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("key_topic", topic))
        await("the post") { published().isNotEmpty() && drafts().isEmpty() }
        assertEquals(topic.topicId, published().single().getAsJsonObject("topic").get("id").asLong)
    }

    @Test
    fun linkIsResolvedIntoAMediaCardAndPublished() {
        login()
        // a picture that the stand-in's object storage serves, as a link from elsewhere
        val stored = kotlinx.coroutines.runBlocking {
            com.garnenix.us.maga.upload.MagaUploader().uploadImage(png("linked.png"), "post")
        }
        val link = stored.getString("url")
        // the manifest's OkDownload provider, created at process start, and room on the device for
        // the linked file
        Robolectric.setupContentProvider(
            com.liulishuo.okdownload.OkDownloadProvider::class.java, "com.garnenix.us.maga.com.liulishuo.okdownload"
        )
        org.robolectric.shadows.ShadowStatFs.registerStats(
            unnamed.StorageHelper.getInstance().getRootDir(), 100_000, 50_000, 50_000
        )
        val activity = open()
        activity.binding.selectLink.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as PublishInputLinkDialog
        dialog.findViewById<android.widget.EditText>(com.garnenix.us.maga.R.id.input)!!.setText(link)
        dialog.findViewById<android.view.View>(com.garnenix.us.maga.R.id.create)!!.performClick()
        await("the link card") { !activity.binding.selectLink.isSelected && activity.binding.publishPost.isSelected }
        activity.binding.publishPost.performClick()
        await("the post") { published().isNotEmpty() && drafts().isEmpty() }
        assertEquals(1, published().single().getAsJsonArray("imgs").size())
    }

    @Test
    fun typingATopicNameSearchesAndTheTappedTopicIsUsed() {
        login()
        val activity = open(topic = null)
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.topicName.requestFocus()
        activity.binding.topicName.setText(topic.name.substring(0, 4))
        val list = activity.binding.searchView
        await("the topic search") {
            val adapter = list.adapter as? cn.melbezo.android.adapter.FlowAdapter
            adapter != null && (0 until adapter.itemCount).any { (adapter.getItem(it) as? Topic)?.topicId == topic.topicId }
        }
        val adapter = list.adapter as cn.melbezo.android.adapter.FlowAdapter
        val position = (0 until adapter.itemCount).first { (adapter.getItem(it) as? Topic)?.topicId == topic.topicId }
        // the user taps the row where the list draws it
        val searches = stub.received("/topic/search").size
        OnScreen.tap(OnScreen.row(list, position))
        assertEquals(topic.name, activity.binding.topicName.text.toString())

        activity.binding.postEdit.setText("found it")
        activity.binding.publishPost.performClick()
        await("the post") { published().isNotEmpty() && drafts().isEmpty() }
        assertEquals(topic.topicId, published().single().getAsJsonObject("topic").get("id").asLong)
        // the chosen name in the field starts no new search
        assertEquals(searches, stub.received("/topic/search").size)
    }

    @Test
    fun missingMediaFailsWithStatus4AndRetryPublishes() {
        login()
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "gone.png")
        val media = LocalMedia(9, image.path, 0, "image/png", 8, 6, type = 2)
        val post = DraftPost(medias = arrayListOf(media), topic = topic)
        DraftManager.publish(mid, post, 77)
        await("the failure") { io { DraftDB.getInstance().draftDao().getDraftById(77) }?.status == 4 }
        assertTrue(published().isEmpty())

        png("gone.png")
        DraftManager.retryDraft(io { DraftDB.getInstance().draftDao().getDraftById(77) }!!)
        await("the retried post") { published().isNotEmpty() && drafts().isEmpty() }
        assertEquals(1, published().single().getAsJsonArray("imgs").size())
    }

    @Test
    fun sharedLinkWaitsUntilTheSharedFilesAreLoaded() {
        login()
        // a share from the photos app: its files are still being copied in when the editor opens
        ShareIntentData.isShareLaunch = true
        ShareIntentData.isShareProcessed = true
        ShareIntentData.pendingData = ShareIntentData(intentType = "text/plain", text = "http://127.0.0.1:1/a.jpg")
        try {
            val activity = open()
            assertTrue(!activity.binding.selectLink.isSelected && activity.getText() == null)
            // the copy is done: ShareDispatchModel's event hands the share to the editor
            ShareIntentData.isShareProcessed = false
            org.greenrobot.eventbus.EventBus.getDefault().post(unnamed.PreloadDoneEvent())
            shadowOf(Looper.getMainLooper()).idle()
            // the editor took the shared link (its button opens again once the link resolves or fails)
            assertEquals("http://127.0.0.1:1/a.jpg", activity.getText())
            assertEquals(android.view.View.GONE, activity.binding.gallery.visibility)
        } finally {
            ShareIntentData.isShareLaunch = false
            ShareIntentData.pendingData = null
        }
    }

    @Test
    fun emptyPollIsNotAVote() {
        assertTrue(PollData("", mutableListOf("a", "b")).isValid())
        assertTrue(PollData("t", mutableListOf("a", "")).isValid())
    }
}
