package com.garnenix.us.maga.ui.maga.post

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.abtest.ABTest
import com.garnenix.us.maga.api.abtest.SlidePostDetailFlag
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.AppTests.await
import com.garnenix.us.maga.stub.AppTests.clickInDialog
import com.garnenix.us.maga.stub.AppTests.findText
import com.garnenix.us.maga.stub.AppTests.openPost
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.OnScreen
import com.garnenix.us.maga.ui.maga.post.detail.FeedPostDataCache
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ReviewShowEvent

/** Post detail and its comments (ui 16-24): PostSlideDetailActivity hosts a PostDetailFragment. */
@RunWith(RobolectricTestRunner::class)
class PostDetailTest {
    private lateinit var stub: BackendStub
    private var author = 0L
    private var me = 0L
    private var pid = 0L

    @Before
    fun setUp() {
        stub = AppBackend.use()
        AuthManager.clearAuth()
        author = stub.addMember("Bob", null, null, null)
        pid = stub.addPost(author, 0, "hello world")
    }

    private fun login(mid: Long = stub.addMember("Ann", null, null, null)) {
        me = mid
        val auth = JsonUtil.fromJson(stub.xcAuth(me).toString(), XCAuth::class.java)
        runBlocking { AuthManager.updateAuth(LoginType.Phone, auth) }
    }

    private fun post(id: Long = pid): Post = JsonUtil.fromJson(stub.post(id, 0).toString(), Post::class.java)

    private fun open(post: Post = post(), from: String = "notify") = openPost(post, opened, from)

    /** The pages stay registered on the process-wide EventBus until they are destroyed. */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun tearDown() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
    }

    private fun fragment(activity: PostSlideDetailActivity) =
        activity.supportFragmentManager.findFragmentByTag(PostDetailFragment.TAG) as PostDetailFragment

    private fun adapters(activity: PostSlideDetailActivity): List<FlowAdapter> =
        (fragment(activity).binding.recycler.adapter as ConcatAdapter).adapters.map { it as FlowAdapter }

    private fun reviews(activity: PostSlideDetailActivity) = adapters(activity)[1].list.filterIsInstance<Review>()

    /** The row of the comment that reads [text], the list laid out so that its rows exist. */
    private fun commentRow(activity: PostSlideDetailActivity, text: String): View {
        val list = fragment(activity).binding.recycler
        var found: View? = null
        await("the comment \"$text\"") { list.measure(0, 0); list.layout(0, 0, 1080, 4000); found = findText(list, text); found != null }
        var row = found!!
        while (row.parent !== list) row = row.parent as View
        return row
    }

    private fun send(activity: PostSlideDetailActivity, text: String) {
        activity.findViewById<EditText>(R.id.po_input_editText).setText(text)
        activity.findViewById<android.view.View>(R.id.po_input_btn_send).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger pressed at ([x0], [y0]) and drawn straight to ([x1], [y1]), through the window. */
    private fun drag(activity: android.app.Activity, x0: Float, y0: Float, x1: Float, y1: Float) {
        val decor = activity.window.decorView
        val t = SystemClock.uptimeMillis()
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0))
        for (i in 1..10) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16L, MotionEvent.ACTION_MOVE,
                x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0))
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x1, y1, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun postIsShownWithItsCommentsPaged() {
        repeat(12) { stub.addReview(pid, author, "comment $it") }
        val activity = open()
        await("the post") { adapters(activity)[0].list.isNotEmpty() && reviews(activity).isNotEmpty() }
        val header = adapters(activity)[0].list.filterIsInstance<unnamed.PostHeaderItem>().single()
        assertEquals("hello world", header.text)
        // the post's text is on the page, though it has no topic
        OnScreen.assertSeen(com.garnenix.us.maga.stub.AppTests.findText(activity.window.decorView, "hello world")!!)
        assertEquals(10, reviews(activity).size)
        // the next page comes through review/reviews with the cursor of the first one
        fragment(activity).onLoadMore(fragment(activity).binding.refreshLayout)
        await("the second page") { reviews(activity).size == 12 }
        assertTrue(stub.received("/review/reviews").isNotEmpty())
    }

    @Test
    fun refreshStillWorksAfterAskingPastTheLastPage() {
        repeat(12) { stub.addReview(pid, author, "comment $it") }
        val activity = open()
        await("the comments") { reviews(activity).size == 10 }
        val page = fragment(activity)
        page.onLoadMore(page.binding.refreshLayout)
        await("the second page") { reviews(activity).size == 12 }
        // scrolling near the end asks once more, with nothing left to load
        page.onLoadMore(page.binding.refreshLayout)
        shadowOf(Looper.getMainLooper()).idle()
        val before = stub.received("/post/detail").size
        page.onRefresh(page.binding.refreshLayout)
        await("the refresh") { stub.received("/post/detail").size > before }
    }

    @Test
    fun swipingShowsTheNextPostOfTheFeed() {
        val second = stub.addPost(author, 0, "second post")
        stub.experiments().add("ab_maga_slide_post_detail", com.google.gson.JsonParser.parseString("""{"can_slide":1}""").asJsonObject)
        ABTest.fetchRemoteConfig()
        await("the experiment") { ABTest.getExperiment("ab_maga_slide_post_detail", SlidePostDetailFlag::class.java) != null }
        // the feed hands over the posts around the tapped one, tagged with its tab
        val first = post().apply { indexPageName = "index-popular" }
        val next = post(second).apply { indexPageName = "index-popular" }
        FeedPostDataCache.cachePostsAround("index-popular", first.postId, listOf(first, next))
        val activity = open(first, "index-popular")
        activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.root_view_pager).currentItem = 1
        val page = {
            activity.supportFragmentManager.fragments.filterIsInstance<PostDetailFragment>()
                .firstOrNull { it.mPost?.postId == second }
        }
        await("the second post") { page()?.let { (it.binding.recycler.adapter as ConcatAdapter).itemCount > 0 } == true }
        val header = (((page()!!.binding.recycler.adapter as ConcatAdapter).adapters[0]) as FlowAdapter).list[0]
        assertEquals("second post", (header as unnamed.PostHeaderItem).text)
    }

    @Test
    fun ownerDeletesThePostAndItCannotBeOpenedAgain() {
        val post = post()
        login(author)
        val activity = open(post)
        await("the post") { adapters(activity)[0].list.isNotEmpty() }
        // the delete entry of the post's "more" sheet, for its owner
        ReportDialogDeleteAction(fragment(activity)).invoke()
        await("the delete") { activity.isFinishing }
        // the stale post no longer opens: /post/detail answers -18 and the page closes
        val again = open(post)
        await("the error answer") { again.isFinishing }
    }

    /** Logged out, [tap] opens LoginActivity tagged [from]; its OK answer after a login lets the action go on. */
    private fun throughLogin(activity: PostSlideDetailActivity, from: String, tap: () -> Unit) {
        tap()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(from, login.getStringExtra("from"))
        login()
        shadowOf(activity).receiveResult(login, android.app.Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun commentNeedsLoginThenAppearsOnTop() {
        stub.addReview(pid, author, "first")
        val activity = open()
        await("the comments") { reviews(activity).isNotEmpty() }
        val before = fragment(activity).mPost!!.reviewCount
        throughLogin(activity, "create_review") { send(activity, "my comment") }
        await("the new comment") { reviews(activity).first().reviewText == "my comment" }
        assertEquals(before + 1, fragment(activity).mPost!!.reviewCount)
        assertEquals(1, stub.received("/review/post_review").count { it.get("pid").asLong == pid })
    }

    @Test
    fun followNeedsLoginThenFollowsTheAuthor() {
        val activity = open()
        await("the post") { adapters(activity)[0].list.isNotEmpty() }
        throughLogin(activity, "follow") { fragment(activity).binding.follow.performClick() }
        await("the follow") { stub.received("/attention/add").any { it.get("uid").asLong == author } }
        assertEquals(1, fragment(activity).mPost!!.member!!.atted)
    }

    @Test
    fun emptyCommentIsNotSent() {
        login()
        val activity = open()
        await("the post") { adapters(activity)[0].list.isNotEmpty() }
        val before = stub.received("/review/post_review").size
        send(activity, "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, stub.received("/review/post_review").size)
    }

    @Test
    fun replyGoesUnderItsParent() {
        val rid = stub.addReview(pid, author, "parent")
        login()
        val activity = open()
        await("the comments") { reviews(activity).isNotEmpty() }
        // the holder's reply button posts this event; the fragment on screen opens the input
        EventBus.getDefault().post(ReviewShowEvent(pid, 1, rid, "Bob").apply { index = 0 })
        shadowOf(Looper.getMainLooper()).idle()
        send(activity, "my reply")
        await("the reply") { reviews(activity).first { it.reviewId == rid }.subReviewCount == 1 }
        assertEquals(1, stub.received("/review/reply_review").count { it.get("rid").asLong == rid })
    }

    @Test
    fun commentThreadListsTheReplies() {
        val rid = stub.addReview(pid, author, "parent")
        val replier = stub.addMember("Cid", null, null, null)
        repeat(3) { stub.addReply(rid, replier, "reply $it") }
        val parent = JsonUtil.fromJson(stub.review(rid, 0).toString(), Review::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentDetail::class.java)
            .putExtra("SUB_REVIEW", parent).putExtra("SUB_PID", pid).putExtra("SUB_TID", 0L)
        val activity = Robolectric.buildActivity(CommentDetail::class.java, intent).also { opened += it }.setup().get()
        val list = { (activity.binding.recycler.adapter as FlowAdapter).list }
        await("the replies") { list().filterIsInstance<Review>().size == 4 }
        assertEquals(rid, (list()[0] as Review).reviewId)
        assertTrue(stub.received("/review/sub_reviews_by_nextcb_v2").isNotEmpty())
    }

    @Test
    fun likeAndDislikeToggleTheCounts() {
        val rid = stub.addReview(pid, author, "likeable")
        login()
        val activity = open()
        await("the comments") { reviews(activity).isNotEmpty() }
        val review = reviews(activity).single { it.reviewId == rid }
        val vm = androidx.lifecycle.ViewModelProvider(activity).get(ReviewViewModel::class.java)
        var answered = 0
        vm.likeReview(activity, review, 2) { answered++ }
        await("the like") { answered == 1 }
        assertTrue(review.isLiked())
        assertEquals(1L, review.up)
        assertEquals(1, stub.review(rid, me).get("liked").asInt)
        // a second tap withdraws the like
        vm.likeReview(activity, review, 2) { answered++ }
        await("the cancel") { answered == 2 }
        assertFalse(review.isLiked())
        assertEquals(0L, review.up)
        assertEquals(0, stub.review(rid, me).get("liked").asInt)
        vm.dislikeReview(activity, review, 2) { answered++ }
        await("the dislike") { stub.received("/review/dislike").isNotEmpty() }
        assertTrue(review.isNotLiked)
        assertEquals(0L, review.up)
        assertEquals(1L, review.down)
    }

    /** Job 22: my comment's menu offers Edit (the server's "modify") and Delete; another member's offers neither. */
    @Test
    fun ownCommentIsEditedAndDeletedFromItsMenu() {
        login()
        stub.addReview(pid, author, "not mine")
        val rid = stub.addReview(pid, me, "typo")
        val activity = open()
        val app = RuntimeEnvironment.getApplication()
        commentRow(activity, "not mine").findViewById<View>(R.id.more).performClick()
        assertTrue(findText(AppTests.dialogView(), app.getString(R.string.click_report)) != null)
        assertTrue(findText(AppTests.dialogView(), app.getString(R.string.edit)) == null)
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()

        commentRow(activity, "typo").findViewById<View>(R.id.more).performClick()
        clickInDialog(app.getString(R.string.edit))
        assertEquals("typo", activity.findViewById<EditText>(R.id.po_input_editText).text.toString())
        send(activity, "fixed")
        await("the edit") { reviews(activity).single { it.reviewId == rid }.reviewText == "fixed" }
        assertEquals("fixed", stub.received("/review/update").last().get("review").asString)

        commentRow(activity, "fixed").findViewById<View>(R.id.more).performClick()
        clickInDialog(app.getString(R.string.delete))
        clickInDialog(app.getString(R.string.dialog_r_button_ok))
        await("the delete") { reviews(activity).none { it.reviewId == rid } }
        assertEquals(rid, stub.received("/review/del_review").last().get("rid").asLong)
    }

    @Test
    fun deletingMyCommentLowersTheCountByOne() {
        login()
        val busy = stub.addReview(pid, author, "busy")
        repeat(2) { stub.addReply(busy, author, "reply $it") }
        val rid = stub.addReview(pid, me, "mine")
        val activity = open()
        val app = RuntimeEnvironment.getApplication()
        commentRow(activity, "mine").findViewById<View>(R.id.more).performClick()
        val before = fragment(activity).mPost!!.reviewCount
        clickInDialog(app.getString(R.string.delete))
        clickInDialog(app.getString(R.string.dialog_r_button_ok))
        await("the delete") { reviews(activity).none { it.reviewId == rid } }
        assertEquals(before - 1, fragment(activity).mPost!!.reviewCount)
    }

    /** Job 23: once I like another member's comment, "send to top comments" shows; a tap recommends it, once. */
    @Test
    fun aLikedCommentIsRecommendedForTheTopComments() {
        val rid = stub.addReview(pid, author, "funny")
        login()
        val activity = open()
        val row = commentRow(activity, "funny")
        val button = row.findViewById<TextView>(R.id.send_to_god_review)
        await("the button hidden before the like") { button.visibility != View.VISIBLE }
        row.findViewById<View>(R.id.like).performClick()
        await("the button") { button.visibility == View.VISIBLE }
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.post_send_god), button.text.toString())
        button.performClick()
        await("recommended") { button.text.toString() == app.getString(R.string.post_sent) }
        assertEquals(rid, stub.received("/review/rec_godrev").single().get("rid").asLong)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, stub.received("/review/rec_godrev").size)
    }

    @Test
    fun legacyDetailPageShowsThePostAndItsComments() {
        stub.addReview(pid, author, "old style")
        val intent = Intent(RuntimeEnvironment.getApplication(), PostDetailActivity::class.java)
            .putExtra("__intent_data", post()).putExtra("__intent_from", "notify")
        val activity = Robolectric.buildActivity(PostDetailActivity::class.java, intent).also { opened += it }.setup().get()
        val lists = { (activity.binding.recycler.adapter as ConcatAdapter).adapters.map { (it as FlowAdapter).list } }
        await("the comments") { lists()[1].filterIsInstance<Review>().isNotEmpty() }
        assertEquals("hello world", (lists()[0][0] as unnamed.PostHeaderItem).text)
        assertEquals("old style", lists()[1].filterIsInstance<Review>().single().reviewText)
    }

    @Test
    fun legacyDetailPageClosesOnASidewaysSwipeOnly() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PostDetailActivity::class.java)
            .putExtra("__intent_data", post()).putExtra("__intent_from", "notify")
        val activity = Robolectric.buildActivity(PostDetailActivity::class.java, intent).also { opened += it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // pressed on the comment bar's margin left of its hint, which takes no touch itself
        val hint = activity.findViewById<View>(R.id.hint_text)
        val at = IntArray(2).also { hint.getLocationInWindow(it) }
        val x = at[0] / 2f
        val y = at[1] + hint.height / 2f
        val width = activity.window.decorView.width
        // a drag up the page that drifts right by a third of the width leaves it open
        drag(activity, x, y, x + width / 3f, y / 3f)
        assertFalse(activity.isFinishing)
        // a swipe to the right closes it
        drag(activity, x, y, x + width / 2f, y)
        assertTrue(activity.isFinishing)
    }
}
