package com.garnenix.us.maga.ui.member

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.history.PostHistoryManager
import com.garnenix.us.maga.ui.member.MemberTestSupport.app
import com.garnenix.us.maga.ui.member.MemberTestSupport.await
import com.garnenix.us.maga.ui.member.MemberTestSupport.clickInDialog
import com.garnenix.us.maga.ui.member.MemberTestSupport.login
import com.garnenix.us.maga.ui.member.MemberTestSupport.start
import com.garnenix.us.maga.ui.member.MemberTestSupport.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.MemberReview

/** My posts, comments, likes and history (ui 52): MemberPostCommentActivity with extra "PageMode" 1-4. */
@RunWith(RobolectricTestRunner::class)
class MemberPostCommentTest {
    private lateinit var stub: BackendStub
    private var me = 0L
    private var bob = 0L
    private val bobs = mutableListOf<Long>()

    @Before
    fun setUp() {
        stub = MemberTestSupport.setUp()
        me = stub.addMember("Ann", null, null, null)
        bob = stub.addMember("Bob", null, null, null)
        stub.addPost(me, 0, "mine one")
        stub.addPost(me, 0, "mine two")
        bobs.clear()
        bobs += stub.addPost(bob, 0, "bob one")
        bobs += stub.addPost(bob, 0, "bob two")
        stub.addReview(bobs[0], me, "my comment")
        stub.like(me, bobs[1])
        login(stub, me)
    }

    private fun open(mode: Int) = start(MemberPostCommentActivity::class.java,
        Intent(app, MemberPostCommentActivity::class.java).putExtra("PageMode", mode).putExtra("__intent_data", me))

    private fun list(a: MemberPostCommentActivity): RecyclerView? {
        val view = a.supportFragmentManager.fragments.firstOrNull { it.view != null }?.view ?: return null
        fun find(v: View): RecyclerView? = if (v is RecyclerView && v.adapter is FlowAdapter) v
            else if (v is ViewGroup) (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull() else null
        return find(view)
    }

    private fun rows(a: MemberPostCommentActivity): List<Any> = (list(a)?.adapter as? FlowAdapter)?.list ?: emptyList()

    @Test
    fun myPostsCommentsAndLikes() {
        val posts = open(MemberPostCommentActivity.MODE_MY_POST)
        await("my posts") { rows(posts).filterIsInstance<Post>().size == 2 }
        assertEquals(setOf("mine one", "mine two"), rows(posts).filterIsInstance<Post>().map { it.content }.toSet())

        val comments = open(MemberPostCommentActivity.MODE_MY_COMMENT)
        await("my comments") { rows(comments).any { it is MemberReview } }
        assertEquals("my comment", rows(comments).filterIsInstance<MemberReview>().single().review!!.reviewText)

        val likes = open(MemberPostCommentActivity.MODE_MY_LIKE_POST)
        await("my likes") { rows(likes).filterIsInstance<Post>().isNotEmpty() }
        assertEquals(listOf(bobs[1]), rows(likes).filterIsInstance<Post>().map { it.postId })
    }

    @Test
    fun aCommentPictureWithoutThumbnailLeavesNoEmptyCard() {
        // an image id the stand-in has not stored comes back with its id only: no thumbnail
        stub.addReviewImage(stub.addReview(bobs[1], me, "picture comment"), 987654321L)
        val comments = open(MemberPostCommentActivity.MODE_MY_COMMENT)
        await("my comments") { rows(comments).filterIsInstance<MemberReview>().size == 2 }
        val at = rows(comments).indexOfFirst { (it as? MemberReview)?.review?.reviewText == "picture comment" }
        val row = AppTests.row(list(comments)!!, at)
        assertEquals(View.GONE, row.findViewById<View>(R.id.sub_parent_media).visibility)
    }

    @Test
    fun historyListsViewedPostsAndIsCleared() {
        // the main screen starts the history keeper; feed rows record the posts shown
        start(MainActivity::class.java)
        for (id in bobs) {
            val post = MemberTestSupport.post(stub, id)
            await("recorded") {
                PostHistoryManager.insertDelayed(post, "feed", 0)
                Thread.sleep(50)
                PostHistoryManager.getPage(0)?.pidTimes?.firstOrNull()?.pid == id
            }
        }
        val a = open(MemberPostCommentActivity.MODE_HISTORY_POST)
        await("history") { rows(a).filterIsInstance<Post>().size >= 2 }
        assertEquals(bobs.reversed(), rows(a).filterIsInstance<Post>().map { it.postId }.take(2))

        tap(a.findViewById(R.id.delete_history))
        clickInDialog(app.getString(R.string.delete_history_cache_ensure_btn))
        assertTrue(rows(a).filterIsInstance<Post>().isEmpty())
        await("cleared") { PostHistoryManager.getPage(0) == null }
    }

    @Test
    fun anUnknownModeClosesTheScreen() {
        val a = MemberTestSupport.create(MemberPostCommentActivity::class.java,
            Intent(app, MemberPostCommentActivity::class.java).putExtra("PageMode", 9))
        assertTrue(a.isFinishing)
        assertNull(a.supportFragmentManager.findFragmentById(R.id.container))
    }
}
