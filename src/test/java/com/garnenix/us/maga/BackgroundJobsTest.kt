package com.garnenix.us.maga

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.storage.AppDatabase
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.AppTests.app
import com.garnenix.us.maga.stub.AppTests.await
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.maga.post.PostDetailFragment
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.publish.PublishActivity
import com.garnenix.us.maga.ui.tabs.IndexRecommendFragment
import com.solvevio.json.JsonUtil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.DebugConfig
import unnamed.EventReporter

/** The smaller background jobs (user id on analytics batches, post reports, shared links). */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    private lateinit var stub: BackendStub
    private var me = 0L

    @Before
    fun setUp() {
        stub = AppBackend.use()
        me = stub.addMember("me", null, null, null)
        AppTests.login(stub, me)
    }

    /** The next start (AnalyticDelegate.init's UserIdReporter) puts the member's did on every analytics batch. */
    @Test
    fun theNextStartPutsTheDidOnAnalyticsBatches() {
        val did = stub.xcAuth(me).get("did").asString
        App.init.set(false)
        (app as App).onCreate()
        await("the did") { DebugConfig.params()["did"] == did }
        EventReporter.report("click", "post", "like", "index", null, null)
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        await("a batch with the did") { stub.received("/stat/action").any { it.get("did")?.asString == did } }
    }

    /** ReportRepository.reportPost: "report" on a feed card's share sheet, then a reason. */
    @Test
    fun aPostIsReportedFromItsShareSheet() {
        IndexRecommendFragment.hasLoadCache = false
        stub.deleteAllPosts()
        AppTests.offMain { AppDatabase.getInstance().clearAllTables() }
        val pid = stub.addPost(stub.addMember("author", null, null, null), 0, "report me")
        AppTests.fetchConfig()
        val feed = AppTests.launch(MainActivity::class.java).findViewById<RecyclerView>(R.id.index)
        await("the feed") { (feed.adapter as FlowAdapter).list.isNotEmpty() && feed.findViewHolderForAdapterPosition(0) != null }
        AppTests.row(feed, 0).findViewById<View>(R.id.share_count).performClick()
        AppTests.clickInDialog(app.getString(R.string.share_report))
        // the sheet asks /share/content first, then shows the reasons
        await("the reasons") { AppTests.findText(AppTests.dialogView(), "Spam") != null }
        AppTests.clickInDialog("Spam")
        val path = "/community/report/control/report/create_report"
        await("reported") { stub.received(path).any { it.get("obj_id")?.asLong == pid } }
        val sent = stub.received(path).last { it.get("obj_id")?.asLong == pid }
        assertEquals("post", sent.get("obj_type").asString)
        assertEquals("1", sent.get("reason_code").asString)
    }

    /** ReportRepository.reportReview: "report" in a comment's menu on the post page, then a reason. */
    @Test
    fun aCommentIsReportedFromItsMenu() {
        val pid = stub.addPost(me, 0, "my post")
        val rid = stub.addReview(pid, stub.addMember("troll", null, null, null), "rude")
        AppTests.fetchConfig()
        val intent = Intent(app, PostSlideDetailActivity::class.java).putExtra("__intent_from", "notify")
            .putExtra("__intent_data", JsonUtil.fromJson(stub.post(pid, 0).toString(), Post::class.java))
        val page = Robolectric.buildActivity(PostSlideDetailActivity::class.java, intent).setup().get()
        val list = (page.supportFragmentManager.findFragmentByTag(PostDetailFragment.TAG) as PostDetailFragment).binding.recycler
        var text: View? = null
        await("the comment") { list.measure(0, 0); list.layout(0, 0, 1080, 4000); text = AppTests.findText(list, "rude"); text != null }
        var row = text!!
        while (row.parent !== list) row = row.parent as View
        row.findViewById<View>(R.id.more).performClick()
        AppTests.clickInDialog(app.getString(R.string.click_report))
        AppTests.clickInDialog("Abuse")
        val path = "/community/report/control/report/create_report"
        await("reported") { stub.received(path).any { it.get("obj_id")?.asLong == rid } }
        val sent = stub.received(path).last { it.get("obj_id")?.asLong == rid }
        assertEquals(listOf("review", pid, "2"), listOf(sent.get("obj_type").asString, sent.get("p_obj_id").asLong, sent.get("reason_code").asString))
    }

    /** ShareRepository.shareDispatch: a link typed into the editor is resolved by /misc/get_ex_resource and its media fetched. */
    @Test
    fun aLinkInTheEditorIsResolvedAndItsMediaShown() {
        // the manifest's OkDownload provider and room for the download: a phone's, as AppBackend gives them
        val url = stub.imageUrl(stub.addImage(byteArrayOf(1, 2, 3), 4, 4, false))
        val intent = Intent(app, PublishActivity::class.java).putExtra("__intent_extra", DraftPost())
        val editor = Robolectric.buildActivity(PublishActivity::class.java, intent).setup().get()
        editor.binding.selectLink.performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input).setText(url)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.create).performClick()
        // the editor has something to publish once the link's media is in
        await("the link's media") { editor.binding.publishPost.isSelected }
        assertEquals(url, stub.received("/misc/get_ex_resource").last().get("ex_url").asString)
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.link_cover).visibility)
        assertEquals(false, editor.binding.selectLink.isSelected)
    }
}
