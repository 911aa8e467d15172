package com.garnenix.us.maga.ui.setting.audit

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.auth.AuthTestSupport
import com.garnenix.us.maga.ui.auth.AuthTestSupport.await
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ModifyViewEvent
import unnamed.TimestampedCount
import java.time.Duration

/** A reviewer sets a post's status and topic, submits, and gets the posts still to review. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UgcAuditActivityTest {

    private fun RecyclerView.laidOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun FlowAdapter.posts() = list.filterIsInstance<Post>().map { it.postId }

    @Test
    fun reviewedPostGetsItsStatusAndTopicAndLeavesTheList() {
        val stub = AuthTestSupport.setUp()
        val owner = stub.addMember("Max", null, null, null)
        val tid = stub.addTopic("Zinnia growers", owner, "plants")
        val first = stub.addPost(owner, 0, "first for review")
        val second = stub.addPost(owner, 0, "second for review")
        AuthTestSupport.login(stub, stub.addMember("Nia", null, null, null))

        val app = RuntimeEnvironment.getApplication()
        UgcAuditActivity.start(app)
        val a = AuthTestSupport.start(UgcAuditActivity::class.java, shadowOf(app).nextStartedActivity)
        val list = a.findViewById<RecyclerView>(R.id.audit_recycler)
        val adapter = list.adapter as FlowAdapter
        await("posts to review") { adapter.posts().take(2) == listOf(second, first) }

        // the status picked on the card (PostAuditView), then the topic editor the card opens
        EventBus.getDefault().post(TimestampedCount(first, 2))
        EventBus.getDefault().post(ModifyViewEvent("show", first, null))
        val editor = a.findViewById<View>(R.id.audit_modify_view)
        assertEquals(View.VISIBLE, editor.visibility)
        editor.findViewById<EditText>(R.id.topic_name).setText("zinnia")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        val found = editor.findViewById<RecyclerView>(R.id.searchView)
        await("topic found") { found.adapter!!.itemCount == 1 }
        found.laidOut().getChildAt(0).performClick()
        editor.findViewById<View>(R.id.save_topic).performClick()
        assertEquals(tid, adapter.list.filterIsInstance<Post>().first { it.postId == first }.topic!!.topicId)

        val before = stub.received("/activity/ugc_commit").size
        list.scrollToPosition(adapter.itemCount - 1)
        list.laidOut()
        (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById<View>(R.id.audit_submit) }.performClick()
        await("next posts") { stub.received("/activity/ugc_commit").size > before && first !in adapter.posts() && second in adapter.posts() }
        val reviewed = stub.post(first, 0)
        assertEquals(2, reviewed.get("status").asInt)
        assertEquals(tid, reviewed.getAsJsonObject("topic").get("id").asLong)
    }

    @Test
    fun whenEveryPostIsReviewedTheListEmpties() {
        val stub = AuthTestSupport.setUp()
        val owner = stub.addMember("Max", null, null, null)
        val first = stub.addPost(owner, 0, "first for review")
        val second = stub.addPost(owner, 0, "second for review")
        AuthTestSupport.login(stub, stub.addMember("Nia", null, null, null))

        val app = RuntimeEnvironment.getApplication()
        UgcAuditActivity.start(app)
        val a = AuthTestSupport.start(UgcAuditActivity::class.java, shadowOf(app).nextStartedActivity)
        val list = a.findViewById<RecyclerView>(R.id.audit_recycler)
        val adapter = list.adapter as FlowAdapter
        await("posts to review") { adapter.posts().take(2) == listOf(second, first) }

        adapter.posts().forEach { EventBus.getDefault().post(TimestampedCount(it, 2)) }
        list.scrollToPosition(adapter.itemCount - 1)
        list.laidOut()
        (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById<View>(R.id.audit_submit) }.performClick()
        await("nothing left") { a.findViewById<View>(R.id.audit_empty).visibility == View.VISIBLE && adapter.posts().isEmpty() }
    }
}
