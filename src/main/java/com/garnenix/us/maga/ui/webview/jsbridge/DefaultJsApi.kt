/*
 * Lets pages shown in an XCWebView inside a BrowserActivity call native code through methods
 * marked @JavascriptInterface. Those methods cover several jobs: closing or opening browser
 * windows, sending schemes and deep links, opening media, review, profile and login screens,
 * uploading picked media, sharing, checking or asking for notification permission, reporting
 * device and user state, and uploading logs. Most handlers take a JSONObject or a string and
 * answer through a JsCallback, using "ret" or a JsResult code of 1 for success and -1 for failure.
 * UI work is posted to a Main-dispatched scope or the activity's lifecycleScope, while collection
 * and upload work runs on Dispatchers.IO.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.insight.FrodoInsight
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException
import cn.galbelor.webview.XCWebView
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.delegate.AnalyticDelegate
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.media.MediaActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.entity.PushJumpData
import com.garnenix.us.maga.ui.push.request.ActivityRequestPush
import com.garnenix.us.maga.ui.share.Share
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.garnenix.us.maga.upload.MagaUploader
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.URLDecoder
import unnamed.AppLogger
import unnamed.AwardGate
import unnamed.ApiEndpoints
import unnamed.ContextUtils
import unnamed.ErrorReportingCallback
import unnamed.InformationCollector
import unnamed.JsCallback
import unnamed.JsResult
import unnamed.LoadingDialog
import unnamed.LoginActionHelper
import unnamed.Logger
import unnamed.MatisseHelper
import unnamed.PermissionCallback
import unnamed.PermissionHelper
import unnamed.RequestPushCallback
import unnamed.SocialAuthCallback
import unnamed.WebPageShareParam
import unnamed.ToastUtil

/**
 * Bridge object for one BrowserActivity and its XCWebView, which every handler below shares;
 * handlers that open screens or finish use this activity.
 */
class DefaultJsApi(
    private val activity: BrowserActivity,
    private val webView: XCWebView
) {

    /**
     * Scope bound to Dispatchers.Main, used by handlers that touch the activity or web view so
     * that work runs on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Values compared with the page's "file_type" field in uploadFile to pick the selector's media
     * type.
     */
    private val imgType = "img"
    private val videoType = "video"

    @JavascriptInterface
    fun closeWindow(msg: Any) {
        // Finishing is posted to the main scope rather than called directly from the bridge
        // method.
        scope.launch {
            activity.finish()
        }
    }

    @JavascriptInterface
    fun openWindow(msg: Any) {
        scope.launch {
            Log.d(getSimpleClassName().toString(), "typeof[JSONObject]:${msg is JSONObject} $msg")
            // The message is turned into a string and parsed again, so a JSONObject and a JSON
            // string both work; a parse failure throws inside the coroutine and nothing is opened.
            val data = JSONObject(msg.toString())
            val url = data.optString("url")
            val closeCurrent = data.optBoolean("closeCurrent")

            val intent = Intent(activity, BrowserActivity::class.java)
                .putExtra("url", url)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // A negative request code means no result comes back, so this behaves like
                // startActivity. The three-argument overload with a Bundle exists only from API
                // 16, hence the version check.
                activity.startActivityForResult(intent, -1, null)
            } else {
                activity.startActivityForResult(intent, -1)
            }
            // The new window is started before this one finishes, so the page's closeCurrent swaps
            // windows rather than only closing.
            if (closeCurrent) {
                activity.finish()
            }
        }
    }

    @JavascriptInterface
    fun triggerScheme(msg: Any, callback: JsCallback<String>?) {
        // Only JSONObject messages are handled; any other type is ignored without a reply.
        if (msg is JSONObject) {
            val scheme = msg.optString("scheme")
            val closeCurrent = msg.optBoolean("closeCurrent")
            val needCallback = msg.optBoolean("needCallback")

            CocoSchemeUtil.dispatchSchemeFrom(
                activity = activity,
                url = scheme
            )
            // Finishing happens right after the scheme is dispatched, on the calling thread rather
            // than the main scope.
            if (closeCurrent) {
                activity.finish()
            }
        }
    }

    @JavascriptInterface
    fun showToast(msg: Any) {
        scope.launch {
            Log.d(getSimpleClassName(), "typeof[JSONObject]:${msg is JSONObject} $msg")
            val data = JSONObject(msg.toString())
            val text = data.optString("text")
            // An empty or missing "text" shows nothing; the application context lets the toast
            // outlive this activity.
            if (text.isNotEmpty()) {
                Toast.makeText(activity.applicationContext, text, Toast.LENGTH_SHORT).show()
            }
        }
    }

    @JavascriptInterface
    fun setNavigation(msg: Any) {
        Log.d(getSimpleClassName().toString(), "typeof[JSONObject]:${msg is JSONObject} $msg")
        scope.launch {
            // The raw message string goes to the activity unparsed; a finishing activity skips it.
            if (!activity.isFinishing) {
                activity.setNavigation(msg.toString())
            }
        }
    }

    @JavascriptInterface
    fun cocoScheme(msg: Any,handler: JsCallback<JsResult>) {
        // The handler is only called from the catch branch, with code -1 and the exception text;
        // the scheme is tagged with source "web".
        try {
            if (msg is JSONObject) {
                /// FROM web
                CocoSchemeUtil.dispatchSchemeFrom(activity, msg.optString("url"), "web")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            handler.onResult(JsResult(-1, "exception:$e"))
        }
    }

    @JavascriptInterface
    fun route(msg: Any, handler: JsCallback<JsResult>) {
        val path = msg.toString().trim()
        if (TextUtils.isEmpty(path)) {
            handler.onResult(
                JsResult(-1, "path is null")
            )
        } else {

            try {
                /// FROM web
                val url = Uri.parse(URLDecoder.decode(path, "UTF-8"))
                val hasMatch = UiUtils.handleDeepLink(webView.context, Intent(
                    Intent.ACTION_VIEW,
                    url)
                )

                // Code 1 when UiUtils.handleDeepLink reports a match, otherwise -1 with the
                // decoded URL; decoding or parsing errors also give -1.
                if (hasMatch) {
                    handler.onResult(
                        JsResult(
                            1, ""
                        )
                    )
                } else {
                    handler.onResult(JsResult(-1, "unsupport deeps link:$url"))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                handler.onResult(JsResult(-1, "exception:$e"))
            }
        }

    }

    @JavascriptInterface
    fun browseImages(msg: Any, callback: JsCallback<String>?) {
        Logger.debug(getSimpleClassName(), "browseImages==$msg")
        if (msg is JSONObject) {
            // The whole message is read as a Post, and "index" picks which of its images to show.
            val post = JsonUtil.fromJson(msg.toString(), Post::class.java)
            if (post != null) {
                var index = msg.optInt("index")
                (post.getImages() as? ArrayList<Image>)?.takeIf { it.isNotEmpty() }?.let {
                    // The index is clamped into range. With three images, 5 becomes 2 and -1
                    // becomes 0. An empty or non-ArrayList image list opens nothing.
                    val isLess = index > it.size - 1

                    if (isLess) {
                        index = it.size - 1
                    }
                    if (index < 0) {
                        index = 0
                    }
                    // Only the chosen image is sent to MediaActivity, flagged so it records no
                    // report itself. The post and topic ids go along as a JSON string under
                    // "__intent_report".
                    val image = it[index]
                    image.forbidRecordReport = true
                    val intent = Intent(activity, MediaActivity::class.java)
                        .also {
                            it.putParcelableArrayListExtra(
                                "__intent_list",
                                arrayListOf(image)
                            )
                            val reportData = JSONObject()
                            reportData.put("pid", post.postId)
                            reportData.put("tid", post.topicId)
                            it.putExtra("__intent_report", reportData.toString())
                        }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        activity.startActivityForResult(intent, -1, null)
                    } else {
                        activity.startActivityForResult(intent, -1)
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun viewReview(msg: Any) {
        Logger.debug(getSimpleClassName(), "viewReview==$msg")
        if (msg is JSONObject) {
            // Missing ids read as 0 through optLong.
            val pid = msg.optLong("pid")
            val rid = msg.optLong("rid")
            val prid = msg.optLong("prid")

            var push: PushJumpData? = null
            // A review id above zero adds jump data. For example, rid=7 with prid=3 targets a
            // sub-review under parent 3, rid=7 with prid=0 targets a top-level review, and rid=0
            // opens only the post without "from_comment".
            if (rid > 0) {
                push = PushJumpData()
                if (prid > 0) {
                    push.subReview = Review(reviewId = rid, parentId = prid)
                } else {
                    push.review = Review(reviewId = rid)
                }
            }

            val intent = Intent(activity, PostSlideDetailActivity::class.java).also {
                it.putExtra("__intent_data", Post(postId = pid))
                it.putExtra("__intent_from", "web")
                if (push != null) {
                    it.putExtra("from_comment", true)
                    it.putExtra("__intent_extra", push)
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.startActivityForResult(intent, -1, null)
            } else {
                activity.startActivityForResult(intent, -1)
            }
        }
    }

    @JavascriptInterface
    fun viewProfile(msg: Any, callback: JsCallback<String>?) {
        if (msg is JSONObject) {
            val mid = msg.optLong("mid")
            val closeCurrent = msg.optBoolean("closeCurrent")

            try {
                // The context is resolved to an Activity; when it is not a FragmentActivity, no
                // profile screen starts.
                val fragmentActivity = UiUtils.findActivity(activity)
                if (fragmentActivity is FragmentActivity) {
                    val intent = Intent(activity, MemberActivity::class.java).also {
                        it.putExtra("__intent_data", Member(id = mid))
                    }
                    // The member screen is started through LoginActionHelper, so the result is
                    // handled there; subscription errors go to ErrorReportingCallback.
                    LoginActionHelper.startForResult(fragmentActivity, intent) { result ->
                        result.handle()
                    }.subscribe(ErrorReportingCallback())
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                AppLogger.error("tryActionWithLogin", t)
            }

            // This runs whether or not the profile screen started, including after a caught
            // exception.
            if (closeCurrent) {
                activity.finish()
            }
        }
    }

    @JavascriptInterface
    fun uploadFile(msg: Any, handler: JsCallback<String>?) {
        // Media selection runs only after PermissionHelper calls onDismiss. The loading dialog
        // shown here is dismissed by either selector callback.
        PermissionHelper.request(activity, object : PermissionCallback {
            override fun onDismiss() {
                activity.lifecycleScope.launch { LoadingDialog.show(activity) }
                if (msg is JSONObject) {
                    // media type for the selector: 1 for images, 2 for videos, otherwise 0
                    var otherType =
                        if (msg.optString("file_type") == imgType) 1 else 0
                    if (msg.optString("file_type") == videoType) {
                        otherType = 2
                    }

                    // Request code 101 identifies this selection. The first lambda handles picked
                    // media and the second handles selector failure.
                    MatisseHelper.openSelector(activity,
                        null,
                        101,
                        otherType,
                        { _, _, intent ->
                            val mediaList = MatisseHelper.getSelectedMedia(intent)
                            val magaUploader = MagaUploader()
                            activity.lifecycleScope.launch {
                                // The upload runs on IO; uploadMedias fills `data` with "videos"
                                // and/or "imgs" arrays of ids.
                                withContext(Dispatchers.IO) {

                                    val data = JSONObject()
                                    try {
                                        magaUploader.uploadMedias(
                                            System.currentTimeMillis(),
                                            mediaList,
                                            data
                                        )

                                        val videos = data.optJSONArray("videos")
                                        val imgs = data.optJSONArray("imgs")
                                        val responseData = JSONArray()

                                        // Videos take precedence: image ids are read only when no
                                        // video ids came back. In either array, only entries that
                                        // are Long are kept, each as {"type", "id"}.
                                        if (videos != null && videos.length() > 0) {
                                            for (i in 0 until videos.length()) {
                                                val vid = videos[i]
                                                if (vid is Long) {
                                                    responseData.put(JSONObject().also {
                                                        it.put("type", "video")
                                                        it.put("id", vid)
                                                    })
                                                }
                                            }
                                            AppLogger.log(
                                                getSimpleClassName(),
                                                ("is videos " +
                                                        " data = $responseData")
                                            )
                                        } else if (imgs != null && imgs.length() > 0) {
                                            for (i in 0 until imgs.length()) {
                                                val img = imgs[i]
                                                if (img is Long) {
                                                    responseData.put(JSONObject().also {
                                                        it.put("type", "img")
                                                        it.put("id", img)
                                                    })
                                                }
                                            }
                                            AppLogger.log(
                                                getSimpleClassName(),
                                                ("is imgs " +
                                                        " data = $responseData")
                                            )
                                        } else {
                                            AppLogger.log(
                                                getSimpleClassName(),
                                                "uploadFile load data is empty $imgs"
                                            )
                                        }

                                        // The reply is {"ret":1,"list":[...]}, and an empty upload
                                        // still returns ret 1 with an empty list. Any exception
                                        // instead goes to sendError.
                                        val jResult = JSONObject()
                                        jResult.put("ret", 1)
                                        jResult.put("list", responseData)

                                        handler?.onResult(jResult.toString())
                                    } catch (e: Throwable) {
                                        e.printStackTrace()
                                        sendError(e.message, handler)
                                    } finally {
                                        // The dialog is dismissed on the main thread whether the
                                        // upload succeeded or threw.
                                        withContext(Dispatchers.Main){
                                            LoadingDialog.dismiss(activity)
                                        }
                                    }
                                }
                            }
                        },
                        { _, _, _ ->
                            sendError("select media error", handler)
                            LoadingDialog.dismiss(activity)
                        }
                    )
                }
            }
        })
    }

    /**
     * Builds {"ret":-1,"errmsg":msg}; a null msg leaves out "errmsg" so the page sees only ret.
     */
    private fun sendError(msg: String?, jsCallback: JsCallback<String>?) {
        val jsobj = JSONObject()
        try {
            jsobj.put("ret", -1)
            msg?.let {
                jsobj.put("errmsg", it)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        jsCallback?.onResult(jsobj.toString())
    }

    @JavascriptInterface
    fun deviceInfo(msg: Any): String {
        Logger.log(getSimpleClassName(), "typeof[JSONObject]:${msg is JSONObject} $msg")
        return buildDeviceInfo().toString()
    }

    @JavascriptInterface
    fun shareH5(msg: Any, callback: JsCallback<JsResult>?) {
        if (msg is JSONObject) {
            val content = msg.optString("content")
            val imgUrl = msg.optString("img_url")
            val targetUrl = msg.optString("target_url")

            // Share results reach the page through ShareResultCallback; the two trailing lambdas
            // do nothing.
            Share.sharePost(
                activity,
                "web",
                WebPageShareParam(
                    content,
                    imgUrl,
                    targetUrl
                ),
                ShareResultCallback(callback),
                false,
                null,
                { _, _, _ -> },
                {}
            )

        }
    }

    /**
     * Maps social share outcomes to JsResult: errors give -1 with the exception message,
     * completion gives 1.
     */
    private class ShareResultCallback(val callback: JsCallback<JsResult>?) :
        SocialAuthCallback {

        override fun onError(platform: SocialPlatform, error: SocialException) {
            callback?.onResult(
                JsResult(
                    -1,
                    "${error.message}"
                )
            )
        }

        override fun onComplete(platform: SocialPlatform) {
            callback?.onResult(
                JsResult(
                    1, "onComplete"
                )
            )
        }
    }

    @JavascriptInterface
    fun checkPush(msg: Any, handler: JsCallback<String>) {
        try {
            val isNotifyOn =
                AwardGate.isNotificationEnabled()
            val data = JSONObject()
            data.put("status", if (isNotifyOn) 1 else 0)
            val obj = JSONObject()
            obj.put("ret", 1)
            obj.put("data", data)

            handler.onResult(obj.toString())
        } catch (e: Exception) {
            handler.onResult(
                JsonUtil.toJson(
                    JsResult(
                        -1,
                        "$e"
                    )
                )
            )
        }
    }

    /**
     * Replies to openPush once ActivityRequestPush reports the outcome. Both grant and denial use
     * code 1, and only the message tells them apart.
     */
    private class PushPermissionCallback(
        private val handler: JsCallback<String>
    ) : RequestPushCallback {
        override fun onGranted() {
            handler.onResult(
                JsonUtil.toJson(
                    JsResult(
                        1, "on request granted"
                    )
                )
            )
        }

        override fun onDenied() {
            handler.onResult(
                JsonUtil.toJson(
                    JsResult(
                        1, "on request denied"
                    )
                )
            )
        }
    }

    @JavascriptInterface
    fun openPush(msg: Any, handler: JsCallback<String>) {
        try {
            // There are three paths. Already enabled replies at once. A device that supports the
            // runtime permission asks for it. Otherwise the system settings open and the reply is
            // sent without waiting for the user.
            if (AwardGate.isNotificationEnabled()) {
                handler.onResult(
                    JsonUtil.toJson(
                        JsResult(
                            1, "notify permission has enable"
                        )
                    )
                )
            } else {
                if (UiUtils.supportsNotificationPermission()) {
                    // The callback is registered before the request screen starts, so the result
                    // has somewhere to go when it arrives.
                    ActivityRequestPush.setCallback(
                        PushPermissionCallback(
                            handler
                        )
                    )
                    ActivityRequestPush.start(activity)
                } else {
                    ContextUtils.openNotificationSettings(
                        activity
                    )
                    handler.onResult(JsonUtil.toJson(JsResult(
                        1, "open setting"
                    )))
                }
            }
        } catch (e: Exception) {
            handler.onResult(
                JsonUtil.toJson(
                    JsResult(
                        -1, "$e"
                    )
                )
            )
        }
    }

    /**
     * Starts from the common API parameters and adds "isLogin" as 1 or 0; used by both deviceInfo
     * and getDeviceInfo.
     */
    fun buildDeviceInfo(): JSONObject {
        val deviceInfo = JSONObject()
        ApiEndpoints.addCommonParams(deviceInfo)
        deviceInfo.put("isLogin", if (AuthManager.isLoggedIn()) 1 else 0)
        return deviceInfo
    }

    @JavascriptInterface
    fun getDeviceInfo(msg: Any, handler: JsCallback<String>) {
        Logger.log(getSimpleClassName(), "typeof[JSONObject]:${msg is JSONObject} $msg")
        val deviceInfo = buildDeviceInfo()

        /**
         * 0 游客 新用户
         * 1 游客 老用户
         * 2 正常登录
         */
        var userStatus = 0

        // A user id of 0 keeps status 0. A nonzero id gives 1 for a guest login and 2 otherwise.
        if (UserProfileManager.currentUserId != 0L) {
            if (AuthManager.isGuestLogin()) {
                userStatus = 1
            } else {
                userStatus = 2
            }
        }

        deviceInfo.put("userstatus", userStatus)
        // The reply is the device info JSON with "userstatus" added.
        handler.onResult(deviceInfo.toString())
    }

    @JavascriptInterface
    fun login(msg: Any, handler: JsCallback<String>) {
        try {
            // The outer try only covers launching the coroutine; failures during login are caught
            // inside.
            scope.launch {
                val context = webView.context

                // A logged-in user gets ret 1 at once. Otherwise LoginActivity starts, and ret 1
                // is sent after the login result is handled. If no FragmentActivity is found or
                // starting throws, the page gets no reply.
                if (AuthManager.isLoggedIn()) {
                    handler.onResult(JsonUtil.toJson(JsResult(1, "")))
                } else {
                    try {
                        val fragmentActivity = UiUtils.findActivity(context)
                        if (fragmentActivity is FragmentActivity) {
                            fragmentActivity.let {
                                LoginActionHelper.startForResult(it, Intent(context, LoginActivity::class.java)) { result ->
                                    result.handle()
                                    handler.onResult(
                                        JsonUtil.toJson(
                                            JsResult(
                                                1,
                                                ""
                                            )
                                        )
                                    )
                                }.subscribe(ErrorReportingCallback())
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        AppLogger.error(
                            "tryActionWithLogin", t
                        )
                    }
                }
            }

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun logout(msg: Any?): JsResult {
        try {
            // The JsResult below returns as soon as the coroutine is launched, before
            // AuthManager.logout calls back, so success here means only that logout began.
            scope.launch {
                AuthManager.logout {

                    ToastUtil.show(getStringRes(R.string.success_logout))

                    UserProfileManager.clearProfile()

                    // CLEAR_TOP with CLEAR_TASK restarts MainActivity in a fresh task after the
                    // profile is cleared, and this browser window then finishes.
                    val intent = Intent(activity, MainActivity::class.java).also {
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        activity.startActivityForResult(intent, -1, null)
                    } else {
                        activity.startActivityForResult(intent, -1)
                    }

                    activity.finish()

                }
            }
            return JsResult(1, "")
        } catch (e: Throwable) {
            e.printStackTrace()
            return JsResult(-1, "exception:$e")
        }
    }

    @JavascriptInterface
    fun dispatchToNative(msg: Any?) {
        try {
            if (msg is JSONObject) {
                // An empty or missing "from" does nothing. Other values go to uploadLog, which
                // only uploads for "report_log".
                val from = msg.optString("from")
                if (TextUtils.isEmpty(from)) {
                    return
                }
                uploadLog(from)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun JSLogUpload(msg: Any, handler: JsCallback<String>) {
        uploadLog("report_log")
        // The reply "{}" is sent at once, before the background upload finishes.
        handler.onResult("{}")
    }

    @JavascriptInterface
    fun callProgress(msg: Any?, handler: JsCallback<Int>) {
        // Starts an 11-second countdown that reports progress to the page each second.
        CallProgressTimer(handler).start()
    }

    /**
     * Ticks report 10, 9, 8 and so on through onProgress, post-decrementing count; when the timer
     * ends, onResult receives 0.
     */
    private class CallProgressTimer(private val callback: JsCallback<Int>) :
        CountDownTimer(11000, 1000) {

        private var count = 10
        override fun onTick(millisUntilFinished: Long) {
            callback.onProgress(count--)
        }

        override fun onFinish() {
            callback.onResult(0)
        }
    }

    @JavascriptInterface
    fun getAllCollectedInformation(msg: Any, handler: JsCallback<String>) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // Runs on IO; a null result sends no reply at all.
            val data = InformationCollector.getAllCollectedInformation()
            data?.let {
                handler.onResult(data.toString())
            }
        }
    }

    @JavascriptInterface
    fun collectInformation(msg: Any, handler: JsCallback<String>) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // The collector's boolean becomes code 1 or -1 with an empty message.
            val result = if (InformationCollector.collect()) JsResult(1, "")
            else JsResult(-1, "")
            handler.onResult(JsonUtil.toJson(result))
        }
    }

    @JavascriptInterface
    fun getMobiusSignature(msg: Any, handler: JsCallback<String>) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val data = InformationCollector.getMobiusSignature()
            // Always code 1, with the signature carried as the JsResult message.
            val result = JsResult(1, data)
            handler.onResult(JsonUtil.toJson(result))
        }
    }

    @JavascriptInterface
    fun getDeviceInfoEx(msg: Any, handler: JsCallback<String>) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val data = InformationCollector.getDeviceInfoEx()
            // As with the collected information, a null result leaves the page without a reply.
            data?.let {
                handler.onResult(data.toString())
            }
        }
    }

    private fun uploadLog(type: String) {
        // GlobalScope keeps the upload running after this activity is gone. The log is flushed
        // first for every type, so the upload task sees the latest entries.
        GlobalScope.launch(Dispatchers.IO) {
            AppLogger.flush(true)
            if (type == "report_log") {
                try {
                    // Only "report_log" builds an upload task, tagged "feedback". A null task is
                    // skipped, and errors are printed and swallowed.
                    val task = FrodoInsight.createUploadTask(
                        1,
                        AuthManager.signSalt,
                        UserProfileManager.currentUserId,
                        AnalyticDelegate.getAdjustAppToken(),
                        "feedback"
                    )
                    task?.let {
                        FrodoInsight.executeUploadTask(it)
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }
    }

    @JavascriptInterface
    fun reloadPage():Boolean{
        // Returns true at once; the reload itself runs later on the main scope.
        scope.launch {
            val list = webView.copyBackForwardList()
            list?.currentItem?.let {
                val url = it.url
                // The reload only applies when the current entry is the bundled error page and
                // there is an entry to go back to.
                if (url != null && url.startsWith("file:///android_asset/error_page.html") && webView.canGoBack()) {
                    // The previous entry is read before goBack changes the current index. For
                    // example, history [A, error_page] goes back to A and then loads A again.
                    val failedUrl = list.getItemAtIndex(list.currentIndex - 1)?.url
                    webView.goBack()
                    if (failedUrl != null) {
                        webView.loadUrl(failedUrl)
                    }
                }
            }
        }
        return true
    }
}
