package com.garnenix.us.maga.ui.message

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.storage.AppDatabase
import com.garnenix.us.maga.storage.sqlite.MessageLike
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.message.entity.Message
import com.garnenix.us.maga.ui.tabs.msg.FragmentNotify
import androidx.fragment.app.FragmentActivity
import cn.melbezo.android.adapter.FlowAdapter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.MessageFollow
import unnamed.MessageReview

/** ui 58-60: likes, new followers and comment notifications, as pushes store them in maga.db. */
@RunWith(RobolectricTestRunner::class)
class NotificationListsTest {
    private lateinit var stub: BackendStub
    private var me = 0L
    private var bob = 0L
    private var pid = 0L
    private val dao get() = AppDatabase.getInstance().messageDao()

    @Before
    fun setUp() {
        stub = AppBackend.use()
        bob = stub.addMember("Bob", null, null, null)
        me = stub.loginNew("Ann")
        pid = stub.addPost(me, 0, "my post")
    }

    /** A notification push as PushMessageHandler hands it to Message.messagePersistence. */
    private fun push(id: String, subType: Int, type: Int = 100, to: Long = me, newObject: JSONObject? = null) {
        Message.messagePersistence(
            Message(
                id, to, type, subType, System.currentTimeMillis() / 1000, Member(id = bob, name = "Bob"),
                stub.post(pid, me).let { JSONObject(it.toString()) }, newObject
            )
        )
    }

    private fun adapterOf(list: RecyclerView) = list.adapter as FlowAdapter

    @Test
    fun likesAreListedAndMarkedReadOnBack() {
        push("like-1", 10)
        push("like-2", 10)
        push("like-other-user", 10, to = bob)
        await("likes stored") { offMain { dao.getUnreadLikeCount(me) } == 2L }

        val activity = AppTests.launch(LikedMessageListActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.message_list)
        await("likes listed") { adapterOf(list).itemCount == 2 }
        assertTrue(adapterOf(list).list.all { it is MessageLike && it.members?.firstOrNull()?.name == "Bob" })

        activity.onBackPressed()
        await("likes read") { offMain { dao.getUnreadLikeCount(me) } == 0L }
    }

    @Test
    fun aLikeOpensItsPostAndALongPressDeletesIt() {
        push("like-a", 10)
        await("like stored") { offMain { dao.getUnreadLikeCount(me) } == 1L }
        val activity = AppTests.launch(LikedMessageListActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.message_list)
        await("like listed") { adapterOf(list).itemCount == 1 }
        val row = AppTests.row(list, 0)

        row.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PostSlideDetailActivity::class.java.name, started.component?.className)
        assertEquals("msg-like", started.getStringExtra("__intent_from"))
        await("like read") { offMain { dao.getUnreadLikeCount(me) } == 0L }

        row.performLongClick()
        AppTests.clickInDialog(activity.getString(R.string.common_delete))
        await("like deleted") { adapterOf(list).itemCount == 0 && offMain { dao.getLikesBefore(me, Long.MAX_VALUE) }.isEmpty() }
    }

    @Test
    fun newFollowersAreListedAndMarkedReadOnBack() {
        push("follow-1", 100)
        await("follow stored") { offMain { dao.getUnreadFollowCount(me) } == 1L }

        val activity = AppTests.launch(FollowedMessageListActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.message_list)
        await("followers listed") { adapterOf(list).itemCount == 1 }
        assertEquals(bob, (adapterOf(list).list[0] as MessageFollow).fromUserId)

        activity.onBackPressed()
        await("follows read") { offMain { dao.getUnreadFollowCount(me) } == 0L }
    }

    @Test
    fun commentNotificationOpensThePostAndIsMarkedRead() {
        val review = JSONObject(stub.review(stub.addReview(pid, bob, "nice"), me).toString())
        push("review-1", 40, newObject = review)
        await("comment stored") { offMain { dao.getUnreadReviewCount(me) } == 1L }

        val host = AppTests.launch(FragmentActivity::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, FragmentNotify.newInstance()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.recycler)
        await("comment listed") { adapterOf(list).list.any { it is MessageReview } }
        AppTests.row(list, adapterOf(list).list.indexOfFirst { it is MessageReview }).performClick()

        val started = shadowOf(host).nextStartedActivity
        assertEquals(PostSlideDetailActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("from_comment", false))
        assertEquals("notify", started.getStringExtra("__intent_from"))
        await("comment read") { offMain { dao.getUnreadReviewCount(me) } == 0L }
    }

    @Test
    fun notificationsForAnotherUserOrWithoutSenderAreNotStored() {
        push("like-not-mine", 10, to = bob)
        Message.messagePersistence(Message("no-member", me, 100, 10, 1L, null, null, null))
        // a like that is kept, pushed after them
        push("like-mine", 10)
        await("like stored") { offMain { dao.getUnreadLikeCount(me) } == 1L }
        assertEquals(listOf("like-mine"), offMain { dao.getLikesBefore(me, Long.MAX_VALUE) }.map { it.id })
        assertEquals(0L, offMain { dao.getUnreadLikeCount(bob) })
    }
}
