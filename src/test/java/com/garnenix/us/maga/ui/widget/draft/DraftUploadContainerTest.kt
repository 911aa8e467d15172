package com.garnenix.us.maga.ui.widget.draft

import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.draft.database.DraftDB
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.upload.LocalMedia
import com.solvevio.json.JsonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A failed upload in the draft bar (ui 30): retry publishes it, delete removes it. */
@RunWith(RobolectricTestRunner::class)
class DraftUploadContainerTest {
    private lateinit var stub: BackendStub
    private var mid = 0L
    private lateinit var topic: Topic

    @Before
    fun setUp() {
        stub = AppBackend.use()
        mid = stub.addMember("Di", null, null, null)
        AppTests.login(stub, mid)
        topic = JsonUtil.fromJson(stub.topic(stub.addTopic("birds" + System.nanoTime(), 0, ""), 0).toString(), Topic::class.java)
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun await(what: String, cond: () -> Boolean) = AppTests.await(what, cond)

    /** Room refuses the main thread: the test reads the draft table from another. */
    private fun <T> io(block: () -> T): T = AppTests.offMain(block)

    /** A draft whose image is missing fails, and is shown with its retry button. */
    private fun failedDraftShown(id: Long, image: File): View {
        val post = DraftPost(medias = arrayListOf(LocalMedia(id, image.path, 0, "image/png", 8, 6, type = 2)), topic = topic)
        DraftManager.publish(mid, post, id)
        await("the failure") { io { DraftDB.getInstance().draftDao().getDraftById(id) }?.status == 4 }
        val activity = AppTests.launch(FragmentActivity::class.java)
        val container = DraftUploadContainer(activity)
        activity.setContentView(container)
        container.loadDrafts()
        val recycler = container.findViewById<RecyclerView>(R.id.recycler)
        await("the draft row") { recycler.adapter!!.itemCount == 1 }
        val row = AppTests.row(recycler, 0)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.draft_retry).visibility)
        return row
    }

    @Test
    fun retryPublishesTheFailedDraft() {
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "late.png")
        val row = failedDraftShown(501, image)
        image.outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        row.findViewById<View>(R.id.draft_retry).performClick()
        await("the post") { stub.postsOf(mid).isNotEmpty() && io { DraftDB.getInstance().draftDao().getDraftById(501) } == null }
    }

    @Test
    fun deleteAsksAndRemovesTheDraft() {
        val row = failedDraftShown(502, File(RuntimeEnvironment.getApplication().cacheDir, "never.png"))
        row.findViewById<View>(R.id.draft_delete).performClick()
        // the buttons do what they say: "Cancel" keeps the draft, "Delete" deletes it
        AppTests.clickInDialog(app.getString(R.string.cancel))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(io { DraftDB.getInstance().draftDao().getDraftById(502) } != null)
        row.findViewById<View>(R.id.draft_delete).performClick()
        AppTests.clickInDialog(app.getString(R.string.delete))
        await("the deletion") { io { DraftDB.getInstance().draftDao().getDraftById(502) } == null }
        assertTrue(stub.postsOf(mid).isEmpty())
    }
}
