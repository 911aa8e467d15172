package com.garnenix.us.maga.ui.message

import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.storage.AppDatabase
import com.garnenix.us.maga.storage.sqlite.MessageLike
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.tabs.msg.FragmentNotify
import androidx.fragment.app.FragmentActivity
import cn.melbezo.android.adapter.FlowAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.MessageFollow
import unnamed.MessageReview

/**
 * ui 58-60: likes, new followers, comments and replies that other members make at the stand-in
 * reach the app over the push connection (PaladinService), are listed and open what they name.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationListsTest {
    private lateinit var stub: BackendStub
    private var me = 0L
    private var bob = 0L
    private var cid = 0L
    private var pid = 0L
    private val dao get() = AppDatabase.getInstance().messageDao()

    @Before
    fun setUp() {
        stub = AppBackend.use()
        bob = stub.addMember("Bob", null, null, null)
        cid = stub.addMember("Cid", null, null, null)
        me = stub.loginNew("Ann")
        pid = stub.addPost(me, 0, "my post")
    }

    private fun adapterOf(list: RecyclerView) = list.adapter as FlowAdapter

    @Test
    fun likesAreListedAndMarkedReadOnBack() {
        stub.like(bob, pid)
        stub.like(bob, stub.addPost(me, 0, "another post"))
        // a like of someone else's post is not Ann's
        stub.like(cid, stub.addPost(bob, 0, "Bob's post"))
        await("likes stored") { offMain { dao.getUnreadLikeCount(me) } == 2L }

        val activity = AppTests.launch(LikedMessageListActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.message_list)
        await("likes listed") { adapterOf(list).itemCount == 2 }
        assertTrue(adapterOf(list).list.all { it is MessageLike && it.members?.single()?.name == "Bob" })

        activity.onBackPressed()
        await("likes read") { offMain { dao.getUnreadLikeCount(me) } == 0L }
    }

    @Test
    fun aLikeOpensItsPostAndALongPressDeletesIt() {
        stub.like(bob, pid)
        await("like stored") { offMain { dao.getUnreadLikeCount(me) } == 1L }
        val activity = AppTests.launch(LikedMessageListActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.message_list)
        await("like listed") { adapterOf(list).itemCount == 1 }
        val row = AppTests.row(list, 0)

        row.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PostSlideDetailActivity::class.java.name, started.component?.className)
        assertEquals("msg-like", started.getStringExtra("__intent_from"))
        assertEquals(pid, started.getParcelableExtra<Post>("__intent_data")!!.postId)
        await("like read") { offMain { dao.getUnreadLikeCount(me) } == 0L }

        row.performLongClick()
        AppTests.clickInDialog(activity.getString(R.string.common_delete))
        await("like deleted") { adapterOf(list).itemCount == 0 && offMain { dao.getLikesBefore(me, Long.MAX_VALUE) }.isEmpty() }
    }

    @Test
    fun aPostLikedByTwoOpensItsLikers() {
        stub.like(bob, pid)
        await("first like stored") { offMain { dao.getUnreadLikeCount(me) } == 1L }
        stub.like(cid, pid)
        await("likes stored") { offMain { dao.getUnreadLikeCount(me) } == 2L }
        val activity = AppTests.launch(LikedMessageListActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.message_list)
        await("likes listed") { adapterOf(list).itemCount == 2 }
        AppTests.row(list, 0).performClick()

        val likers = Robolectric.buildActivity(MessageMemberListActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val names = likers.findViewById<RecyclerView>(R.id.message_list)
        await("likers listed") { names.adapter?.itemCount == 2 }
        assertEquals(listOf("Cid", "Bob"), adapterOf(names).list.map { (it as Member).name })
    }

    @Test
    fun newFollowersAreListedOpenTheirPageAndAreMarkedReadOnBack() {
        stub.follow(bob, me)
        await("follow stored") { offMain { dao.getUnreadFollowCount(me) } == 1L }

        val activity = AppTests.launch(FollowedMessageListActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.message_list)
        await("followers listed") { adapterOf(list).itemCount == 1 }
        assertEquals(bob, (adapterOf(list).list[0] as MessageFollow).fromUserId)
        AppTests.row(list, 0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MemberActivity::class.java.name, started.component?.className)
        assertEquals(bob, started.getParcelableExtra<Member>("__intent_data")!!.id)

        activity.onBackPressed()
        await("follows read") { offMain { dao.getUnreadFollowCount(me) } == 0L }
    }

    @Test
    fun aCommentAndAReplyAreListedAndOpenThePost() {
        stub.addReview(pid, bob, "nice")
        stub.addReply(stub.addReview(pid, me, "mine"), cid, "agreed")
        await("comments stored") { offMain { dao.getUnreadReviewCount(me) } == 2L }

        val host = AppTests.launch(FragmentActivity::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, FragmentNotify.newInstance()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.recycler)
        await("comments listed") { adapterOf(list).list.count { it is MessageReview } == 2 }
        fun rowOf(text: String) = AppTests.row(list, adapterOf(list).list.indexOfFirst {
            it is MessageReview && it.member?.name == text
        })
        assertEquals("Bob commented: nice", rowOf("Bob").findViewById<android.widget.TextView>(R.id.content).text.toString())
        assertEquals("Cid reply to you in comments: @Ann agreed", rowOf("Cid").findViewById<android.widget.TextView>(R.id.content).text.toString())

        for (name in listOf("Bob", "Cid")) {
            rowOf(name).performClick()
            val started = shadowOf(host).nextStartedActivity
            assertEquals(PostSlideDetailActivity::class.java.name, started.component?.className)
            assertEquals(pid, started.getParcelableExtra<Post>("__intent_data")!!.postId)
            assertTrue(started.getBooleanExtra("from_comment", false))
            assertEquals("notify", started.getStringExtra("__intent_from"))
        }
        await("comments read") { offMain { dao.getUnreadReviewCount(me) } == 0L }
    }
}
