/*
 * Hosts a developer screen that shows the current user id and sign salt, opens web pages or member
 * and post screens from fixed or typed values, toggles stored flags, and fires local test pushes,
 * alerts and ad screens. onCreate wires the buttons, and most handlers build an Intent and start
 * it with request code -1, so no result comes back. Switching environment writes a preference,
 * logs out if needed, clears auth and profile state, closes all activities and kills the process
 * one second later. Both test notifications fill one JSON template and advance the shared notifyId
 * counter.
 */
package com.garnenix.us.maga.ui.debug

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import cn.melsania.push.PushMessage
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.PushAwardMember
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityDebugBinding
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.debug.ad.ActivityBannerAd
import com.garnenix.us.maga.ui.debug.ad.ActivityCacheAd
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import com.garnenix.us.maga.ui.push.request.ActivityRequestPush
import com.garnenix.us.maga.ui.splash.SplashAdActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.system.exitProcess
import org.json.JSONObject
import unnamed.KeyboardUtils
import unnamed.LoadingDialog
import unnamed.PushNotificationHelper
import unnamed.StatusBarHelper

class MagaDebugActivity : BaseMagaActivity() {
    lateinit var binding: ActivityDebugBinding

    private val TEST_JS_PAGE = "https://web.example/hybrid/jsBridge?debug=1"
    private val TEST_FEEDBACK_PAGE = "http://feedback-test.example/issues/60629d5fb5ec1361e75d1093"
    private val TEST_FEEDBACK_JS_PAGE = "http://feedback-test.example/hybrid"
    /**
     * Two preference stores are kept apart: debugSp holds the translate toggle, and configSp holds
     * the environment flag written by switchEnvironment.
     */
    private val debugSp = UiUtils.getPreferences(MagaSharedPreferences.Debug)
    private val configSp = UiUtils.getPreferences(MagaSharedPreferences.Config)

    /**
     * Template push payload parsed by the notification tests; the literal markers title_replace
     * and body_replace are swapped for real text before parsing, and nothing else in it is
     * changed.
     */
    val bgImgPushData = "{\"aps\":{\"alert\":{\"body\":\"body_replace\",\"title\":\"title_replace\"}},\"type\":2,\"id\":2001,\"msg_id\":\"f2f868f9-e4c9-4dba-b358-1a750cf30788\",\"notify_id\":27,\"recv_cb\":{\"url\":\"\\/msgc\\/callback\\/app\",\"data\":{\"type\":2,\"id\":2001,\"msg_id\":\"f2f868f9-e4c9-4dba-b358-1a750cf30788\",\"batch_id\":\"20230112215310\",\"ch\":\"fcm\",\"trace\":{\"batch_id\":\"2023011310\",\"push_type\":\"op_test_push\",\"is_new\":false,\"pid\":2001},\"ct\":1673578390}},\"click_cb\":{\"url\":\"\\/msgc\\/callback\\/app\",\"data\":{\"type\":2,\"id\":2001,\"msg_id\":\"f2f868f9-e4c9-4dba-b358-1a750cf30788\",\"batch_id\":\"20230112215310\",\"ch\":\"fcm\",\"trace\":{\"batch_id\":\"2023011310\",\"push_type\":\"op_test_push\",\"is_new\":false,\"pid\":2001},\"ct\":1673578390,\"is_click\":true}},\"image\":{\"url\":\"https:\\/\\/media.example\\/img\\/view\\/id\\/15825317361\"},\"badge\":1,\"show_pass_through_notify\":true,\"fcm_msg_id_from_client\":\"0:1673578390780070%046381bbf9fd7ecd\"}"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarHelper.applyStatusBar(this)

        binding.mid.text = UserProfileManager.currentUserId.toString()
        binding.did.text = AuthManager.signSalt
        // The label is the fixed prefix plus the on or off text from netProtocolDes, and it is
        // rebuilt the same way when the row is tapped.
        binding.netProtocol.text = "https:"+netProtocolDes(UserProfileManager.isHttpsAllowed())
        binding.jsTestPage.setOnClickListener {
            val intent = Intent(this, BrowserActivity::class.java)
            intent.putExtra("url", TEST_JS_PAGE)
            // The three-argument overload with an options Bundle exists only from API 16, hence
            // the version check; a negative request code means onActivityResult is never called,
            // so this acts like a plain start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivityForResult(intent, -1, null)
            } else {
                startActivityForResult(intent, -1)
            }
        }
        binding.feedbackTestPage.setOnClickListener {
            val intent = Intent(this, BrowserActivity::class.java)
            intent.putExtra("url", TEST_FEEDBACK_PAGE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivityForResult(intent, -1, null)
            } else {
                startActivityForResult(intent, -1)
            }
        }

        binding.feedbackJsTestPage.setOnClickListener {
            val intent = Intent(this, BrowserActivity::class.java)
            intent.putExtra("url", TEST_FEEDBACK_JS_PAGE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivityForResult(intent, -1, null)
            } else {
                startActivityForResult(intent, -1)
            }
        }

        binding.testJsSkip.setOnClickListener {
            val testUrl = binding.testJsEdit.text.toString()
            // Empty input is ignored; any other text is passed to the browser unchecked.
            if (!TextUtils.isEmpty(testUrl)) {
                val intent = Intent(this, BrowserActivity::class.java)
                intent.putExtra("url", testUrl)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    startActivityForResult(intent, -1, null)
                } else {
                    startActivityForResult(intent, -1)
                }
            }
        }
        binding.notifyLogInfo.setOnClickListener {
            val intent = Intent(this, ActivityDebugInfo::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivityForResult(intent, -1, null)
            } else {
                startActivityForResult(intent, -1)
            }
        }

        // The stored value is applied before the listener is attached, so setting isChecked here
        // does not run the listener or rewrite the preference.
        val openTranslate = debugSp.getBoolean("key_open_translate", false)
        binding.transSwitch.isChecked = openTranslate
        binding.transSwitch.setOnCheckedChangeListener { _, isChecked ->
            MagaConfig.openTranslate = isChecked
            debugSp.edit().putBoolean("key_open_translate", isChecked).apply()
        }

        binding.debugEnvi.setOnClickListener {
            switchEnvironment(true)
        }
        binding.releaseEnvi.setOnClickListener {
            switchEnvironment(false)
        }
        binding.netProtocol.setOnClickListener {
            // The current value is read, inverted and stored, then the label is redrawn from the
            // new value so the screen matches the stored state.
            val newVal = !UserProfileManager.isHttpsAllowed()
            UserProfileManager.setHttpsAllowed(newVal)
            binding.netProtocol.text = "https:"+netProtocolDes(newVal)
        }
        binding.searchPid.setOnClickListener {
            KeyboardUtils.hideSoftInput(binding.pid)
            val searchPid = binding.pid.text.toString()
            // Only empty text is skipped; toLong throws NumberFormatException on non-numeric or
            // out-of-range text.
            if (!TextUtils.isEmpty(searchPid)) {
                val intent = Intent(this, MemberActivity::class.java)
                intent.putExtra("__intent_data", Member(searchPid.toLong()))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    startActivityForResult(intent, -1, null)
                } else {
                    startActivityForResult(intent, -1)
                }
            }
        }
        binding.searchPidBtn.setOnClickListener {
            KeyboardUtils.hideSoftInput(binding.pid)
            val searchPostId = binding.postId.text.toString()
            // Same flow as the member search, but the id is wrapped in a Post and opened in the
            // slide detail screen.
            if (!TextUtils.isEmpty(searchPostId)) {
                val intent = Intent(this, PostSlideDetailActivity::class.java)
                intent.putExtra("__intent_data", Post(searchPostId.toLong()))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    startActivityForResult(intent, -1, null)
                } else {
                    startActivityForResult(intent, -1)
                }
            }
        }

        binding.testNotifyBigImg.setOnClickListener {
            testBigImgNotify()
        }
        binding.testNotifyNoImg.setOnClickListener {
            testImgNotify()
        }

        binding.testNotifyPermission.setOnClickListener {
            testGetNotificationPermissionOn13()
        }
        binding.testNotifyAward.setOnClickListener {
            testPushAwardAlert()
        }

        binding.splashAd.setOnClickListener {
            SplashAdActivity.open(this)
        }
        binding.bannerAd.setOnClickListener {
            ActivityBannerAd.open(this)
        }
        binding.cacheAd.setOnClickListener {
            ActivityCacheAd.open(this)
        }
    }

    /**
     * The loading dialog is shown first and is dismissed in switchEviFinish, which runs either at
     * once or from the logout callback.
     */
    private fun switchEnvironment(isDebug: Boolean) {
        LoadingDialog.show(this, getStringRes(R.string.waiting))
        configSp.edit().putBoolean("key_use_debug_envi", isDebug).apply()
        // When logged in, teardown waits for logout to call back so signOutAll runs before auth
        // and profile are cleared.
        if(AuthManager.isLoggedIn()){
            AuthManager.logout { _ ->
                UserProfileManager.signOutAll()
                switchEviFinish()
            }
        } else {
            switchEviFinish()
        }
    }

    /**
     * Steps run in order: drop auth, close every activity in this task, clear the profile, dismiss
     * the dialog, then end the process after 1000 ms so no state held in memory survives.
     */
    private fun switchEviFinish(){
        AuthManager.clearAuth()
        finishAffinity()
        UserProfileManager.clearProfile()
        LoadingDialog.dismiss(this)
        // The delay lets the queued finish and dismiss work run on the main thread before
        // exitProcess(0) stops everything.
        Handler().postDelayed({
            exitProcess(0)
        }, 1000)
    }

    /**
     * Returns one of two fixed labels, chosen only by the flag.
     */
    private fun netProtocolDes(isHttpsAllowed: Boolean): String {
        return if (isHttpsAllowed) "开启" else "关闭"
    }

    /**
     * Shared by both notification tests and advanced before each use, so the first test push gets
     * 10001, the next 10002, and so on, giving each one its own id.
     */
    var notifyId = 10000

    private fun testBigImgNotify() {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val notifyTitle = sdf.format(Date(System.currentTimeMillis()))
        // The title gets a timestamp in yyyy-MM-dd HH:mm:ss form so repeated taps are easy to tell
        // apart; replace with ignoreCase false matches the markers exactly.
        val replaceTitle = bgImgPushData.replace("title_replace", "有图Title " + notifyTitle, false)
            .replace("body_replace", "desc:  " + getStringRes(R.string.album_permission_instruction_text), false)
        // The JSON is parsed as if it came through the fcm channel, and the fields set below
        // override what the payload supplied.
        val message =
            PushMessage.parse(JSONObject(replaceTitle), "fcm")
        notifyId++
        message.notifyId = notifyId
        message.forceShow = true
        // A null message id falls back to an empty string, so the call still goes ahead.
        PushNotificationHelper.showNotification(message.id ?: "", message, null)
    }

    private fun testGetNotificationPermissionOn13() {
        // Runs only on API 33 (TIRAMISU) or later; on older versions the tap does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityRequestPush.start(this)
        }
    }

    private fun testImgNotify() {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val notifyTitle = sdf.format(Date(System.currentTimeMillis()))
        // Same template and flow as testBigImgNotify, with a different title prefix.
        val replaceTitle = bgImgPushData.replace("title_replace", "无图Title " + notifyTitle, false)
            .replace("body_replace", "desc:  " + getStringRes(R.string.album_permission_instruction_text), false)
        val message =
            PushMessage.parse(JSONObject(replaceTitle), "fcm")
        notifyId++
        message.notifyId = notifyId
        // The image URL from the template is overwritten after parsing, so this test differs from
        // the big-image one only in that field and the title.
        message.imageUrl = ""
        message.forceShow = true
        PushNotificationHelper.showNotification(message.id ?: "", message, null)
    }

    private fun testPushAwardAlert() {
        // A filled-in award alert with a long multi-line description, an image URL and an
        // 80-second countdown.
        val alertPop = NotifyOpenPop().apply {
            alertType = NotifyOpenPop.awardAlertType
            desc = "This is a test ,This is a test ,\n This is a test , \n This is a test , \n This is a test ,"
            awardUrl = "http://staging.example/img/view/id/256078476/sz/src"
            countDownSeconds = 80
        }
        val awardMemberList = ArrayList<PushAwardMember>()
        // Adds six members, numbered 0 to 5 in their names, each with an empty second field.
        for (i in 0 until 6) {
            awardMemberList.add(
                PushAwardMember(
                    "获奖者hjhsdjhsh  $i",
                    ""
                )
            )
        }
        alertPop.awardMemberList = awardMemberList
        // The dialog is shown over whatever activity is current, with the fixed tag test.
        PushAlertDialog.showOnCurrentActivity(alertPop, "test")
    }
}
