package com.garnenix.us.maga.ui.publish.topic

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.OnScreen
import com.garnenix.us.maga.ui.auth.AuthManager
import com.solvevio.json.JsonUtil
import com.yalantis.ucrop.UCropActivity
import com.zhihu.matisse.internal.entity.Item
import kotlinx.coroutines.runBlocking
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
import unnamed.MediaPicker
import unnamed.TopicHistory
import java.io.File

/** Choosing (ui 31) and creating (ui 32) the topic of a post. */
@RunWith(RobolectricTestRunner::class)
class PublishTopicTest {
    private lateinit var stub: BackendStub
    private val name = "dogs" + System.nanoTime()

    @Before
    fun setUp() {
        stub = AppBackend.use()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
        )
        val mid = stub.addMember("Bo", null, null, null)
        val auth = JsonUtil.fromJson(stub.xcAuth(mid).toString(), XCAuth::class.java)
        runBlocking { AuthManager.updateAuth(LoginType.Phone, auth) }
    }

    private fun await(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    @Test
    fun pickerReturnsTheTappedTopicAndRemembersSearches() {
        val tid = stub.addTopic(name, 0, "about dogs")
        val activity = Robolectric.buildActivity(ActivitySelectPublishTopic::class.java).setup().get()
        val topics = activity.findViewById<RecyclerView>(R.id.index_topic_list)
        val results = activity.findViewById<RecyclerView>(R.id.search_recycler)
        await("the recommended topics") { topics.adapter!!.itemCount > 0 }

        // search, then tap the result
        activity.findViewById<android.view.View>(R.id.index_search).performClick()
        activity.findViewById<android.widget.EditText>(R.id.search_edit).setText(name)
        await("the search result") {
            (0 until results.adapter!!.itemCount).any {
                (results.adapter as cn.melbezo.android.adapter.FlowAdapter).getItem(it) is Topic
            }
        }
        val adapter = results.adapter as cn.melbezo.android.adapter.FlowAdapter
        val position = (0 until adapter.itemCount).first { adapter.getItem(it) is Topic }
        results.measure(0, 0)
        results.layout(0, 0, 1000, 4000)
        results.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(tid, shadowOf(activity).resultIntent.getParcelableExtra<Topic>("key_topic")!!.topicId)
        await("the search history") { TopicHistory.getSearchHistory().any { it.topicId == tid } }
    }

    @Test
    fun anEmptySectionLeavesTheSectionsToPickFrom() {
        val tid = stub.addTopic(name, 0, "about dogs")
        val activity = Robolectric.buildActivity(ActivitySelectPublishTopic::class.java).setup().get()
        val sections = activity.findViewById<RecyclerView>(R.id.index_part_list)
        val topics = activity.findViewById<RecyclerView>(R.id.index_topic_list)
        await("the sections") { sections.adapter!!.itemCount == 3 }

        // the last section holds no topic: its empty view shows, and the first section is still there to tap
        OnScreen.tap(OnScreen.row(sections, 2))
        await("the empty section") { activity.findViewById<android.view.View>(R.id.index_topic_empty).isShown }
        OnScreen.tap(OnScreen.row(sections, 0))
        await("the first section's topics") {
            !activity.findViewById<android.view.View>(R.id.index_topic_empty).isShown &&
                (topics.adapter as cn.melbezo.android.adapter.FlowAdapter).list.any { (it as? Topic)?.topicId == tid }
        }
        val position = (topics.adapter as cn.melbezo.android.adapter.FlowAdapter).list.indexOfFirst { (it as? Topic)?.topicId == tid }
        OnScreen.tap(OnScreen.row(topics, position))

        assertTrue(activity.isFinishing)
        assertEquals(tid, shadowOf(activity).resultIntent.getParcelableExtra<Topic>("key_topic")!!.topicId)
    }

    @Test
    fun anEmptySectionDropsTheTopicsOfTheSectionBefore() {
        stub.addTopic(name, 0, "about dogs")
        val activity = Robolectric.buildActivity(ActivitySelectPublishTopic::class.java).setup().get()
        val sections = activity.findViewById<RecyclerView>(R.id.index_part_list)
        val topics = activity.findViewById<RecyclerView>(R.id.index_topic_list)
        await("the first section's topics") { sections.adapter!!.itemCount == 3 && topics.adapter!!.itemCount > 0 }

        // a part row posts this event; it goes to this screen alone, as an earlier test's screen may still listen
        val part = (sections.adapter as cn.melbezo.android.adapter.FlowAdapter).list[2] as com.garnenix.us.maga.api.entity.TopicPart
        activity.onClickTopicPart(unnamed.TopicPartSelectEvent(part))
        await("the empty section") { activity.findViewById<android.view.View>(R.id.index_topic_empty).isShown }
        assertTrue((topics.adapter as cn.melbezo.android.adapter.FlowAdapter).list.none { it is Topic })
    }

    @Test
    fun newTopicIsCreatedWithItsCroppedCover() {
        val activity = Robolectric.buildActivity(ActivityCreateTopic::class.java).setup().get()
        activity.binding.topicNameEdit.setText(name)
        // without a cover the topic cannot be created yet
        assertTrue(!activity.binding.create.isEnabled)

        activity.binding.topicCoverCamera.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(picker)
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "cover.png")
        image.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(
            picker.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(
                MediaPicker.EXTRA_RESULT_SELECTION,
                arrayListOf(Item(5, "image/png", Uri.fromFile(image), image.path, image.length(), 0, 40, 30))
            )
        )
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component!!.className)
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        assertTrue(activity.binding.create.isEnabled)

        activity.binding.create.performClick()
        await("the new topic") { activity.isFinishing }
        assertEquals(ActivityCreateTopic.RESULT_CODE, shadowOf(activity).resultCode)
        val topic = shadowOf(activity).resultIntent.getParcelableExtra<Topic>("key_topic")!!
        assertEquals(name, topic.name)
        assertTrue(stub.topic(topic.topicId, 0).has("cover_img"))
    }

    @Test
    fun aCancelledCropOfAnotherImageKeepsTheFirstCover() {
        val activity = Robolectric.buildActivity(ActivityCreateTopic::class.java).setup().get()
        activity.binding.topicNameEdit.setText(name)
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "cover2.png")
        image.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val pick = {
            activity.binding.topicCoverCamera.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(
                picker.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(
                    MediaPicker.EXTRA_RESULT_SELECTION,
                    arrayListOf(Item(5, "image/png", Uri.fromFile(image), image.path, image.length(), 0, 40, 30))
                )
            )
            shadowOf(activity).nextStartedActivityForResult.intent
        }
        val crop = pick()
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop).setup().get()
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        assertTrue(activity.binding.create.isEnabled)

        // another image is picked and its crop is cancelled: the topic is still created with the first cover
        shadowOf(activity).receiveResult(pick(), Activity.RESULT_CANCELED, Intent())
        activity.binding.create.performClick()
        await("the new topic") { activity.isFinishing }
        assertEquals(name, shadowOf(activity).resultIntent.getParcelableExtra<Topic>("key_topic")!!.name)
    }

    @Test
    fun existingTopicNameIsRefused() {
        stub.addTopic(name, 0, "")
        val model = CreateTopicModel()
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "c.png")
        image.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        var error: Throwable? = null
        var created: Topic? = null
        model.createTopic(name, image.path, null, null, { created = it }, { error = it })
        await("the answer") { error != null || created != null }
        assertNotNull(error)
    }
}
