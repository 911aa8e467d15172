package com.garnenix.us.maga.ui.member

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.member.MemberTestSupport.app
import com.garnenix.us.maga.ui.member.MemberTestSupport.await
import com.garnenix.us.maga.ui.member.MemberTestSupport.clickInDialog
import com.garnenix.us.maga.ui.member.MemberTestSupport.findText
import com.garnenix.us.maga.ui.member.MemberTestSupport.login
import com.garnenix.us.maga.ui.member.MemberTestSupport.start
import com.garnenix.us.maga.ui.member.MemberTestSupport.started
import com.garnenix.us.maga.ui.member.MemberTestSupport.tap
import com.garnenix.us.maga.ui.member.entity.CollectEntity
import com.garnenix.us.maga.ui.member.model.MyCollectOperator
import com.garnenix.us.maga.ui.member.view.CollectDialogList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Collections (ui 53-55): ActivityMyCollect, a folder in ActivityMyCollectPost, and collecting from the share sheet. */
@RunWith(RobolectricTestRunner::class)
class CollectTest {
    private lateinit var stub: BackendStub
    private var me = 0L
    private var pid = 0L

    @Before
    fun setUp() {
        stub = MemberTestSupport.setUp()
        me = stub.addMember("Ann", null, null, null)
        pid = stub.addPost(stub.addMember("Bob", null, null, null), 0, "worth keeping")
        login(stub, me)
    }

    private fun folders(a: ActivityMyCollect) =
        (a.findViewById<RecyclerView>(R.id.recycler).adapter as FlowAdapter).list.filterIsInstance<CollectEntity>()

    private fun createIn(dialogName: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.input).setText(dialogName)
        tap(dialog.findViewById(R.id.create))
        await("dialog closed") { !dialog.isShowing }
    }

    @Test
    fun foldersAreCreatedFilledOpenedAndDeleted() {
        val a = start(ActivityMyCollect::class.java)
        tap(a.findViewById(R.id.create))
        // an empty name creates nothing
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.create))
        assertEquals("create failure", ShadowToast.getTextOfLatestToast())
        createIn("Recipes")
        await("new folder") { folders(a).any { it.name == "Recipes" } }
        val folder = folders(a).first { it.name == "Recipes" }

        // the share sheet's "collect": pick the folder
        val post = MemberTestSupport.post(stub, pid)
        CollectDialogList.show(a, post, false)
        await("folders in the sheet") { findText(MemberTestSupport.dialogView(), "Recipes") != null && findText(MemberTestSupport.dialogView(), "Recipes") !is EditText }
        clickInDialog("Recipes")
        await("collected") { post.collectId == folder.id }
        assertEquals(app.getString(2131821153), ShadowToast.getTextOfLatestToast())

        // open the folder from its row
        val list = a.findViewById<RecyclerView>(R.id.recycler)
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        tap(list.findViewHolderForAdapterPosition((list.adapter as FlowAdapter).list.indexOf(folder))!!.itemView)
        val opened = start(ActivityMyCollectPost::class.java, started(a, ActivityMyCollectPost::class.java)!!)
        val posts = opened.findViewById<RecyclerView>(R.id.recycler)
        await("the folder's posts") { (posts.adapter as FlowAdapter).list.any { it is Post && it.postId == pid } }

        // the post's share sheet: "Saved" takes it out of the folder, and it leaves the folder's screen
        posts.measure(0, 0); posts.layout(0, 0, 480, 800)
        tap(posts.findViewHolderForAdapterPosition((posts.adapter as FlowAdapter).list.indexOfFirst { it is Post && it.postId == pid })!!
            .itemView.findViewById(R.id.share_count))
        await("the share sheet") { findText(MemberTestSupport.dialogView(), app.getString(R.string.share_faved)) != null }
        clickInDialog(app.getString(R.string.share_faved))
        await("gone from the folder") { (posts.adapter as FlowAdapter).list.none { it is Post && it.postId == pid } }
        assertTrue(stub.received("/post/cancel_collect").any { it.get("collect_id").asLong == folder.id })

        // "more" -> delete, confirmed
        tap(opened.findViewById(R.id.more))
        tap(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.delete))
        clickInDialog(app.getString(R.string.label_confirm))
        await("deleted") { opened.isFinishing }
        await("gone from the list") { folders(a).none { it.id == folder.id } }
    }

    @Test
    fun unCollectingAPost() {
        val a = start(ActivityMyCollect::class.java)
        tap(a.findViewById(R.id.create))
        createIn("Later")
        await("new folder") { folders(a).any { it.name == "Later" } }
        val folder = folders(a).first { it.name == "Later" }
        var done: Boolean? = null
        MyCollectOperator.instance.collectPost(pid, 0, folder.id) { done = it }
        await("collected") { done == true }
        done = null
        MyCollectOperator.instance.cancelCollect(pid, folder.id) { done = it }
        await("removed") { done == true }
        assertTrue(stub.received("/post/cancel_collect").any { it.get("collect_id").asLong == folder.id })
        // a folder that is not there: the operator answers false
        done = null
        MyCollectOperator.instance.cancelCollect(pid, 1L) { done = it }
        await("refused") { done == false }
    }

    @Test
    fun aMemberWithoutFoldersHasOneDefaultFolder() {
        // each login refreshes the folders; with none on the server the default one is shown once
        val asked = stub.received("/user/collects").size
        login(stub, me)
        await("the refresh asked") { stub.received("/user/collects").size >= asked + 1 }
        Thread.sleep(1000)
        val a = start(ActivityMyCollect::class.java)
        await("the default folder") { folders(a).isNotEmpty() }
        assertEquals(listOf(app.getString(R.string.default_collect_text)), folders(a).map { it.name })
    }
}
