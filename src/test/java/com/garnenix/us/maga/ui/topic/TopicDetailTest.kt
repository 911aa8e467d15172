package com.garnenix.us.maga.ui.topic

import android.app.Activity
import android.content.Intent
import android.view.View
import cn.melbezo.frodo.app.FrodoFragmentStatePagerAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.member.MemberTestSupport.app
import com.garnenix.us.maga.ui.member.MemberTestSupport.await
import com.garnenix.us.maga.ui.member.MemberTestSupport.clickInDialog
import com.garnenix.us.maga.ui.member.MemberTestSupport.login
import com.garnenix.us.maga.ui.member.MemberTestSupport.start
import com.garnenix.us.maga.ui.member.MemberTestSupport.started
import com.garnenix.us.maga.ui.member.MemberTestSupport.tap
import com.garnenix.us.maga.ui.member.MemberTestSupport
import com.garnenix.us.maga.ui.OnScreen
import com.garnenix.us.maga.ui.publish.PublishActivity
import com.garnenix.us.maga.ui.topic.fragment.TopicHotFragment
import com.garnenix.us.maga.ui.topic.fragment.TopicRefreshFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** A topic's page (ui 36-40): TopicDetailActivity opened with the Topic under "__intent_data". */
@RunWith(RobolectricTestRunner::class)
class TopicDetailTest {
    private lateinit var stub: BackendStub
    private var owner = 0L
    private var tid = 0L

    @Before
    fun setUp() {
        stub = MemberTestSupport.setUp()
        owner = stub.addMember("Olga", null, null, null)
        tid = stub.addTopic("Gardens", owner, "all about gardens")
        stub.addPost(owner, tid, "roses")
        stub.addPost(owner, tid, "tulips")
    }

    private fun open(topic: Topic = MemberTestSupport.topic(stub, tid)): TopicDetailActivity =
        start(TopicDetailActivity::class.java, Intent(app, TopicDetailActivity::class.java).putExtra("__intent_data", topic))

    private fun page(a: TopicDetailActivity, i: Int) = (a.binding.viewPager.adapter as FrodoFragmentStatePagerAdapter).getFragment(i)
    private fun hotPosts(a: TopicDetailActivity) = (page(a, 0) as TopicHotFragment).flowAdapter.list.filterIsInstance<Post>()

    @Test
    fun showsTheTopicWithItsHotAndNewPosts() {
        val a = open()
        await("hot posts") { hotPosts(a).size == 2 }
        assertEquals("Gardens", a.binding.topicName.text.toString())
        assertEquals(View.VISIBLE, a.binding.more.visibility)
        assertEquals(View.GONE, a.binding.gotoTopicEdit.visibility)

        a.binding.viewPager.currentItem = 1
        await("new posts") {
            (page(a, 1) as? TopicRefreshFragment)?.flowAdapter?.list?.filterIsInstance<Post>()?.size == 2
        }
        assertEquals("new", stub.received("/topic/posts_list").last().get("sort").asString)
    }

    @Test
    fun aTopicWithoutPostsAndAMissingTopic() {
        val empty = stub.addTopic("Deserts", owner, "")
        val a = open(MemberTestSupport.topic(stub, empty))
        await("detail") { stub.received("/topic/detail_v2").any { it.get("tid").asLong == empty } }
        await("empty hot page") { (page(a, 0) as TopicHotFragment).view?.findViewById<View>(R.id.emptyView)?.visibility == View.VISIBLE }
        assertTrue(hotPosts(a).isEmpty())

        // no Topic under the extra: the screen closes with a toast
        val none = MemberTestSupport.create(TopicDetailActivity::class.java)
        assertTrue(none.isFinishing)
        assertEquals(app.getString(R.string.invalid_param), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun joiningAndLeavingTheTopic() {
        val me = stub.addMember("Ann", null, null, null)
        login(stub, me)
        val a = open()
        await("detail") { hotPosts(a).isNotEmpty() }
        tap(a.binding.join)
        await("joined") { stub.received("/topic/attention").any { it.get("tid").asLong == tid } }
        assertTrue(a.binding.join.isSelected)
        assertEquals(app.getString(R.string.title_joined), a.binding.join.text.toString())
        assertEquals(1, stub.topic(tid, me).get("atted").asInt)

        tap(a.binding.join)
        await("left") { stub.received("/topic/cancel_attention").any { it.get("tid").asLong == tid } }
        assertFalse(a.binding.join.isSelected)
        assertEquals(0, stub.topic(tid, me).get("atted").asInt)
    }

    @Test
    fun aRefusedJoinLeavesTheScreenUp() {
        login(stub, stub.addMember("Ann", null, null, null))
        val a = open()
        await("detail") { hotPosts(a).isNotEmpty() }
        // the session runs out, so the server refuses the join (and the app refreshes its token)
        val token = AuthManager.loadAuth()!!.token
        stub.expireToken(token)
        tap(a.binding.join)
        await("refused and refreshed") { AuthManager.loadAuth()?.token.let { it != null && it != token } }
        // the app's crash handler (StartupHelper) logs under this tag
        assertEquals(emptyList<Any>(), ShadowLog.getLogsForTag("CrashProviderImpl").map { it.msg })
        assertFalse(a.isFinishing)
    }

    @Test
    fun aGuestLogsInBeforeJoining() {
        val a = open()
        await("detail") { hotPosts(a).isNotEmpty() }
        tap(a.binding.join)
        val request = shadowOf(a).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, request.intent.component?.className)
        assertTrue(stub.received("/topic/attention").none { it.get("tid").asLong == tid })

        login(stub, stub.addMember("Ann", null, null, null))
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        await("joined after login") { stub.received("/topic/attention").any { it.get("tid").asLong == tid } }
        assertTrue(a.binding.join.isSelected)
    }

    @Test
    fun postingIntoTheTopicOpensThePublisherWithIt() {
        val a = open()
        OnScreen.tap(a.binding.post)
        var intent: Intent? = null
        await("publisher") { intent = started(a, PublishActivity::class.java); intent != null }
        assertEquals(tid, (intent!!.getParcelableExtra<Topic>("__intent_data"))!!.topicId)
    }

    @Test
    fun reportingTheTopic() {
        login(stub, stub.addMember("Ann", null, null, null))
        AppTests.fetchConfig()
        val a = open()
        await("detail") { hotPosts(a).isNotEmpty() }
        tap(a.binding.more)
        clickInDialog(app.getString(R.string.string_report_dialog_report))
        clickInDialog("Spam")
        val path = "/community/report/control/report/create_report"
        await("reported") { stub.received(path).any { it.toString().contains("$tid") } }
        assertEquals(app.getString(R.string.report_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theOwnerEditsTheTopic() {
        login(stub, owner)
        val a = open()
        await("edit button") { a.binding.gotoTopicEdit.visibility == View.VISIBLE }
        assertEquals(View.GONE, a.binding.more.visibility)
        tap(a.binding.gotoTopicEdit)
        val request = shadowOf(a).nextStartedActivityForResult
        assertEquals(TopicEditActivity::class.java.name, request.intent.component?.className)

        val edit = start(TopicEditActivity::class.java, request.intent)
        assertEquals("all about gardens", edit.binding.topicDesc.text.toString())
        edit.binding.topicDesc.setText("flowers and trees")
        edit.binding.topicFollowerName.setText("Gardeners")
        tap(edit.binding.save)
        await("saved") { edit.isFinishing }
        assertEquals("flowers and trees", stub.topic(tid, owner).get("brief").asString)
        val result = shadowOf(edit).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)

        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, result)
        assertEquals("flowers and trees", a.topic.brief)
        assertEquals("Gardeners", a.topic.attentionTitle)
    }

    @Test
    fun anEmptiedEditIsNotSaved() {
        login(stub, owner)
        val edit = start(TopicEditActivity::class.java, Intent(app, TopicEditActivity::class.java).putExtra("__intent_data", MemberTestSupport.topic(stub, tid)))
        val before = stub.received("/topic/edit").size
        edit.binding.topicDesc.setText("")
        tap(edit.binding.save)
        edit.binding.topicDesc.setText("tulip beds")
        tap(edit.binding.save)
        await("saved") { edit.isFinishing }
        assertEquals(listOf("tulip beds"), stub.received("/topic/edit").drop(before).map { it.get("brief").asString })
    }
}
