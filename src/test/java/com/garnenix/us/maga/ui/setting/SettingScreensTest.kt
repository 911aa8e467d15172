package com.garnenix.us.maga.ui.setting

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.storage.AppDatabase
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.AuthTestSupport
import com.garnenix.us.maga.ui.auth.AuthTestSupport.await
import com.garnenix.us.maga.ui.maga.feedback.ui.BlockUserListActivity
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.push.request.ActivityRequestPush
import com.garnenix.us.maga.ui.member.model.MemberRepository
import com.garnenix.us.maga.ui.setting.service.SettingRepository
import com.garnenix.us.maga.ui.setting.widget.SettingSwitchSettingItem
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.garnenix.us.maga.ui.widget.item.SettingItem
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import unnamed.AutoPlaySettings
import unnamed.LiteAuthPreferences
import unnamed.MuteChangedEvent
import unnamed.MuteSettings
import unnamed.StorageHelper
import unnamed.TopicRecord
import java.io.File

/** The settings hub and its screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingScreensTest {

    private lateinit var stub: BackendStub
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        stub = AuthTestSupport.setUp()
    }

    private inline fun <reified T : Activity> open(extras: Intent.() -> Unit = {}): T =
        AuthTestSupport.start(T::class.java, Intent(app, T::class.java).apply(extras))

    private fun member(name: String): Long {
        val mid = stub.addMember(name, null, null, null)
        AuthTestSupport.login(stub, mid)
        return mid
    }

    private fun serverPush() = runBlocking { SettingRepository().getPushSettingConfig() }

    private fun serverPrivacy() = runBlocking { SettingRepository().getPrivacySettingConfig() }

    private fun switchOf(a: Activity, row: Int) = a.findViewById<View>(row).findViewById<SwitchCompat>(R.id.switch_btn)

    @Test
    fun hubShowsAccountRowsToMembersOnlyAndClearsTheCache() {
        val rows = listOf(R.id.setting_privacy, R.id.blockList, R.id.exit)
        val guest = open<SettingActivity>()
        rows.forEach { assertEquals(View.GONE, guest.findViewById<View>(it).visibility) }

        member("Ada")
        val cached = File(StorageHelper.getInstance().cacheFile, "img/a.bin").apply {
            parentFile!!.mkdirs()
            writeBytes(ByteArray(4096))
        }
        val a = open<SettingActivity>()
        rows.forEach { assertEquals(View.VISIBLE, a.findViewById<View>(it).visibility) }
        val size = a.findViewById<TextView>(R.id.cache_desc)
        await("cache size") { size.text.isNotEmpty() }

        AuthTestSupport.tap(a, R.id.cache_container)
        await("cache cleared") { !cached.exists() && size.text.isEmpty() }

        AuthTestSupport.tap(a, R.id.setting_push)
        assertNotNull(AuthTestSupport.started(a, PushSettingsActivity::class.java))
    }

    @Test
    fun pushSwitchesShowAndSaveTheServerState() {
        member("Bea")
        runBlocking { SettingRepository().updatePushState(JSONObject().put("review", 0)) }
        val sent = stub.received("/setting/push").size
        val a = open<PushSettingsActivity>()
        await("server state") { !switchOf(a, R.id.review).isChecked }
        assertTrue(switchOf(a, R.id.recommend).isChecked)

        switchOf(a, R.id.recommend).performClick()
        await("saved") { stub.received("/setting/push").size == sent + 1 }
        assertEquals(0, serverPush().good)
        assertFalse(UiUtils.getPreferences(MagaSharedPreferences.Config).getBoolean("key_recommend_notification", true))
    }

    @Test
    fun enteringFromThePushPromptTurnsEverySwitchOn() {
        member("Cal")
        runBlocking { SettingRepository().updatePushState(JSONObject().put("review", 0).put("msg", 0)) }
        val sent = stub.received("/setting/push").size
        val a = open<PushSettingsActivity> {
            putExtra(PushSettingsActivity.PUSH_ENTER_KEY, PushSettingsActivity.PUSH_ENTER_VALUE)
        }
        await("saved") { stub.received("/setting/push").size == sent + 3 }
        listOf(R.id.recommend, R.id.review, R.id.chat).forEach { assertTrue(switchOf(a, it).isChecked) }
        serverPush().let { assertEquals(listOf(1, 1, 1), listOf(it.good, it.review, it.msg)) }
    }

    @Test
    fun withNotificationsOffReceiveAsksForThePermission() {
        member("Ivy")
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val a = open<PushSettingsActivity>()
        assertTrue(a.findViewById<View>(R.id.receiveAlert).isShown)

        AuthTestSupport.tap(a, R.id.receiveBtn)
        assertNotNull(AuthTestSupport.started(a, ActivityRequestPush::class.java))
    }

    @Test
    fun privacyChoicesReachTheServerAndComeBack() {
        member("Dee")
        val loads = stub.received("/user/get_user_privacy").size
        val a = open<PrivacySettingsActivity>()
        val likes = a.findViewById<SettingItem>(R.id.setting_privacy)
        val chat = a.findViewById<SettingItem>(R.id.setting_chat)
        // both values are read (one request each) and shown before the user picks
        await("loaded") {
            stub.received("/user/get_user_privacy").size == loads + 2 && chat.descView!!.text.toString() == a.getString(R.string.chat_everyone)
        }

        likes.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.item_onlyme).performClick()
        await("likes private") { serverPrivacy().likeStatus == 1 }
        assertEquals(a.getString(R.string.privacy_is_private), likes.descView!!.text.toString())

        chat.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.item_no_one).performClick()
        await("chat closed") { serverPrivacy().chatStatus == -1 }

        val again = open<PrivacySettingsActivity>()
        val chatAgain = again.findViewById<SettingItem>(R.id.setting_chat)
        await("saved values shown") { chatAgain.descView!!.text.toString() == a.getString(R.string.chat_no_one) }
        assertEquals(a.getString(R.string.privacy_is_private), again.findViewById<SettingItem>(R.id.setting_privacy).descView!!.text.toString())
    }

    @Test
    fun aPrivacyChoiceThatIsNotSavedIsNotShownAsSaved() {
        member("Eve")
        runBlocking { SettingRepository().setPrivacySettingConfig(true) }
        val a = open<PrivacySettingsActivity>()
        val likes = a.findViewById<SettingItem>(R.id.setting_privacy)
        await("loaded") { likes.descView!!.text.toString() == a.getString(R.string.privacy_is_private) }

        // the session runs out, so the server refuses the save
        stub.expireToken(AuthManager.loadAuth()!!.token)
        likes.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.item_public).performClick()
        await("the saved choice shown again") { likes.descView!!.text.toString() == a.getString(R.string.privacy_is_private) }
    }

    class MuteEvents {
        var count = 0

        @Subscribe
        fun on(event: MuteChangedEvent) {
            count++
        }
    }

    @Test
    fun muteSwitchUnmutesThePlayerAndAutoplayModeIsKept() {
        member("Eli")
        MuteSettings.setMuted(true)
        val events = MuteEvents().also { EventBus.getDefault().register(it) }
        try {
            val a = open<PlayeSettingsActivity>()
            val mute = a.findViewById<SettingSwitchSettingItem>(R.id.setting_mute).switcher
            assertTrue(mute.isChecked)

            mute.performClick()
            assertFalse(MuteSettings.isMuted())
            assertFalse(MockVideoProvider.getProvider().isMuted())
            assertEquals(1, events.count)
            await("reported") { stub.received("/config/set_playback").lastOrNull()?.get("mute")?.asInt == 1 }

            AuthTestSupport.tap(a, R.id.setting_auto_play)
            val pick = a.getString(R.string.wifi_only)
            fun find(v: View): View? = if (v is TextView && v.text.toString() == pick) v
                else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            // the row around the label takes the tap
            (find(ShadowDialog.getLatestDialog().window!!.decorView)!!.parent as View).performClick()
            assertEquals(1, AutoPlaySettings.getMode())
            assertEquals(pick, a.findViewById<TextView>(R.id.rightDes).text.toString())
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }

    private fun RecyclerView.laidOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun blockedMembersAreListedAndUnblocked() {
        val fay = stub.addMember("Fay", null, null, null)
        val gus = stub.addMember("Gus", null, null, null)
        member("Hal")
        runBlocking { listOf(fay, gus).forEach { MemberRepository().blockUser(JSONObject().put("block_id", it)) } }

        val unblocks = stub.received("/user/unblock").size
        val a = open<BlockUserListActivity>()
        val list = a.findViewById<RecyclerView>(R.id.recycler)
        await("blocked members") { list.adapter!!.itemCount == 3 }
        list.laidOut().getChildAt(0).findViewById<View>(R.id.delete).performClick()
        await("unblocked") { stub.received("/user/unblock").size == unblocks + 1 && list.adapter!!.itemCount == 2 }
        assertEquals(1, runBlocking { MemberRepository().getBlockUsers(JSONObject().put("type", 1)) }.members!!.size)

        list.laidOut().getChildAt(0).findViewById<View>(R.id.delete).performClick()
        await("list empty") { a.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE }
        assertEquals(0, runBlocking { MemberRepository().getBlockUsers(JSONObject().put("type", 1)) }.members.orEmpty().size)
    }

    @Test
    fun aboutOpensTheTermsAndPrivacyPages() {
        val a = open<SettingAboutActivity>()
        AuthTestSupport.tap(a, R.id.term_of_services)
        val terms = AuthTestSupport.started(a, BrowserActivity::class.java)!!
        assertTrue(terms.getStringExtra(BrowserActivity.URL)!!.endsWith("/help/services"))
        assertEquals(a.getString(R.string.terms_of_service), terms.getStringExtra(BrowserActivity.Title))

        AuthTestSupport.tap(a, R.id.privicy_policy)
        assertTrue(AuthTestSupport.started(a, BrowserActivity::class.java)!!.getStringExtra(BrowserActivity.URL)!!.endsWith("/help/privacy"))
    }

    @Test
    fun serverHostsAreWrittenOnlyWhenTheyParseAndTheSessionIsDropped() {
        val config = UiUtils.getPreferences(MagaSharedPreferences.Config)
        val api = config.getString("key_maga_api_host", null)
        member("Lou")
        UiUtils.getPreferences(MagaSharedPreferences.Usage).edit().putInt("index_position", 3).commit()
        val a = open<AppConfigActivity>()
        val host = a.findViewById<EditText>(R.id.api_host)
        assertEquals(api, host.text.toString())

        host.setText("bad host")
        AuthTestSupport.tap(a, R.id.apply)
        assertEquals(api, config.getString("key_maga_api_host", null))
        assertEquals(3, UiUtils.getPreferences(MagaSharedPreferences.Usage).getInt("index_position", 0))

        host.setText("127.0.0.1:18080")
        AuthTestSupport.tap(a, R.id.apply)
        await("hosts written, session dropped") {
            config.getString("key_maga_api_host", null) == "127.0.0.1:18080" &&
                UiUtils.getPreferences(MagaSharedPreferences.Usage).all.isEmpty() && LiteAuthPreferences.litePreference.all.isEmpty()
        }
    }

    @Test
    fun applyingHostsEmptiesEveryTableAndTheDatabaseOpensAgain() {
        member("Kim")
        AppTests.offMain { AppDatabase.getInstance().topicDao().insert(TopicRecord(7, 7, Topic(7, 7), 1L)) }
        val a = open<AppConfigActivity>()
        AuthTestSupport.tap(a, R.id.apply)
        await("topic history cleared") {
            AppTests.offMain { AppDatabase.getInstance().topicDao().queryHistory(Long.MAX_VALUE).isEmpty() }
        }
        // the restarted app opens the same file
        AppTests.offMain {
            Room.databaseBuilder(app, AppDatabase::class.java, "maga.db").build().apply { openHelper.writableDatabase; close() }
        }
    }
}
