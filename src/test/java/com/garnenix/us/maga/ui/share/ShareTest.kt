package com.garnenix.us.maga.ui.share

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.storage.AppDatabase
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.AppTests.app
import com.garnenix.us.maga.stub.AppTests.await
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.member.ActivityMyCollect
import com.garnenix.us.maga.ui.tabs.IndexRecommendFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import cn.melbezo.frodo.download.DownloadDirs
import cn.melbezo.frodo.download.DownloadInfo
import cn.melbezo.frodo.download.DownloadTaskManager
import com.liulishuo.okdownload.OkDownloadProvider
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs

/** The share sheet of a feed card (Share.sharePost) against /share/content and /share/appreport. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {
    private lateinit var stub: BackendStub
    private var pid = 0L

    @Before
    fun setUp() {
        stub = AppBackend.use()
        AuthManager.clearAuth()
        IndexRecommendFragment.hasLoadCache = false
        stub.deleteAllPosts()
        AppTests.offMain { AppDatabase.getInstance().clearAllTables() }
        pid = stub.addPost(stub.addMember("author", null, null, null), 0, "share me")
        AppTests.login(stub, stub.addMember("me", "5550301", null, null))
    }

    private lateinit var feed: RecyclerView

    /** The main screen with the share sheet of the first feed card open. */
    private fun openSheet(): Post {
        val main = AppTests.launch(MainActivity::class.java)
        feed = main.findViewById<RecyclerView>(R.id.index)
        await("the feed") { (feed.adapter as FlowAdapter).list.isNotEmpty() && feed.findViewHolderForAdapterPosition(0) != null }
        AppTests.row(feed, 0).findViewById<View>(R.id.share_count).performClick()
        return (feed.adapter as FlowAdapter).list.filterIsInstance<Post>().first()
    }

    @Test
    fun copyLinkPutsTheServersLinkOnTheClipboard() {
        openSheet()
        AppTests.clickInDialog(app.getString(R.string.share_copy_link))
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        await("the clipboard") { clipboard.hasPrimaryClip() }
        assertEquals("http://${stub.address()}/share/$pid", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(pid, stub.received("/share/content").last().get("pid").asLong)
    }

    /** A Facebook link card goes to the Facebook app through FacebookSocialPlatform; the share is counted once. */
    @Test
    fun aFacebookLinkCardIsSharedAndCountedOnce() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.facebook.katana" })
        val post = openSheet()
        AppTests.clickInDialog(app.getString(R.string.share_fb))
        await("the share count") { post.shareCount == 1L }
        val facebook = generateSequence { shadowOf(app).nextStartedActivity }.first { it.`package` == "com.facebook.katana" }
        assertEquals(Intent.ACTION_SEND, facebook.action)
        assertEquals("http://${stub.address()}/share/$pid", facebook.getStringExtra(Intent.EXTRA_TEXT))
        // a second report of the same share would be on its way by now
        Thread.sleep(500)
        AppTests.await("the card") { AppTests.row(feed, 0).findViewById<TextView>(R.id.share_count).text.toString() == "1" }
        assertEquals(1L, post.shareCount)
        assertEquals(1, stub.received("/share/appreport").size)
        assertEquals("post", stub.received("/share/appreport").last().get("type").asString)
        assertEquals(1, stub.post(pid, 0).get("share").asInt)
    }

    @Test
    fun downloadSavesThePostsImage() {
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
        val img = stub.addImage(png, 4, 4, false)
        stub.addPostImage(pid, img)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // the manifest's OkDownload provider, created at process start, and room for the picture
        Robolectric.setupContentProvider(OkDownloadProvider::class.java, "com.garnenix.us.maga.com.liulishuo.okdownload")
        ShadowStatFs.registerStats(DownloadDirs.getDownloadDir(DownloadInfo.FileType.IMAGE), 100_000, 50_000, 50_000)
        openSheet()
        AppTests.clickInDialog(app.getString(R.string.share_download))
        val url = stub.imageUrl(img)
        // the saved file, whole once the download has ended
        val saved = { DownloadTaskManager.findTask(url)?.okTask()?.file?.takeIf { it.exists() }?.readBytes()?.toList() }
        await("the download") { saved() == png.toList() }
        assertEquals(png.toList(), saved())
    }

    /** An SMS share starts the chooser and is counted once, as the other apps' shares are. */
    @Test
    fun anSmsShareIsCounted() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.mms" })
        val post = openSheet()
        AppTests.clickInDialog(app.getString(R.string.share_sms))
        await("the share count") { post.shareCount == 1L }
        assertEquals(1, stub.post(pid, 0).get("share").asInt)
    }

    /** A guest who logs in from the sheet's "collect" picks from the folders of the member now logged in. */
    @Test
    fun collectAfterALoginFromTheSheetListsTheNewMembersFolders() {
        val ann = stub.addMember("Ann", null, null, null)
        val bo = stub.addMember("Bo", null, null, null)
        // each makes a folder on the folders screen
        for ((mid, name) in listOf(bo to "Bo's", ann to "Ann's")) {
            AppTests.login(stub, mid)
            AppTests.launch(ActivityMyCollect::class.java).findViewById<View>(R.id.create).performClick()
            val create = ShadowDialog.getLatestDialog()
            create.findViewById<EditText>(R.id.input).setText(name)
            create.findViewById<View>(R.id.create).performClick()
            await("$name made") { !create.isShowing }
        }
        // Ann's collect sheet lists (and keeps) her folders; then she logs out and is a guest
        openSheet()
        AppTests.clickInDialog(app.getString(R.string.share_collect))
        await("Ann's folders") { AppTests.findText(AppTests.dialogView(), "Ann's") != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel).performClick()
        AuthManager.logout {}
        await("a guest") { AuthManager.isGuestLogin() }
        // the guest taps "collect" and logs in as Bo on the login screen it opens
        val main = feed.context as Activity
        AppTests.row(feed, 0).findViewById<View>(R.id.share_count).performClick()
        AppTests.clickInDialog(app.getString(R.string.share_collect))
        val toLogin = shadowOf(main).nextStartedActivityForResult.intent
        AppTests.login(stub, bo)
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, Intent())
        await("Bo's folders only") {
            AppTests.findText(AppTests.dialogView(), "Bo's") != null && AppTests.findText(AppTests.dialogView(), "Ann's") == null
        }
    }
}
