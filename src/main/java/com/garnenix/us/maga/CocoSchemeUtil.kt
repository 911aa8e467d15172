package com.garnenix.us.maga

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.auth.UserBindPhoneActivity
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.member.EditProfileActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.member.MemberPostCommentActivity
import com.garnenix.us.maga.ui.message.MagaMessageChatActivity
import com.garnenix.us.maga.ui.tabs.Tab
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.garnenix.us.maga.util.launchPublishActivity
import java.net.URLDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.ActionCallback
import unnamed.LoginActionHelper
import unnamed.Logger
import unnamed.TabIdHolder

object CocoSchemeUtil {
    const val NOTIFY_TAB = "notificationtab"
    const val TO_HOME_PAGE = "to_home_page"
    const val TO_LOGIN = "to_login"
    const val TO_POST_PUBLISH = "to_post_publish"
    const val TO_EDIT_PROFILE = "to_edit_profile"
    const val TOPIC_DETAIL = "topicdetail"
    const val MY_COMMENT = "mycomment"
    const val POST_DETAIL = "postdetail"
    const val ROOT = "root" //首页
    const val USER = "user"  //前往用户资料页
    const val BIND_PHONE = "bindphone"//指定手机号
    const val MESSAGE = "message"  //私信
    const val WEB_PAGE = "webpage"  //web页面
    /**
     * Only URIs with this scheme are routed; any other scheme leaves the key empty, which matches
     * no host branch.
     */
    const val MAGA_SCHEME = "maga"
    /**
     * Uses -1 as the request code, so handlers that honour it start their screen without waiting
     * for a result.
     */
    @JvmStatic
    fun dispatchSchemeFrom(activity: Activity, url: String?,
                           from: String? = "other"): Boolean {
        return dispatchScheme(activity, url, -1, from)
    }

    /**
     * @param requestCode -1为默认，直接调用，非（-1）有requestCode,直接requestCode
     */
    @JvmStatic
    fun dispatchScheme(activity: Activity, url: String?, requestCode: Int, from: String?): Boolean {
        try {
            // An empty or null URL is rejected before parsing.
            if (TextUtils.isEmpty(url))
                return false
            val uri: Uri = Uri.parse(url)
            // Starts as an empty string so that a non-maga URL falls through the when below and
            // ends in false.
            var schemeKey: String? = ""
            if (MAGA_SCHEME == uri.scheme) {
                schemeKey = uri.host
                if (TextUtils.isEmpty(schemeKey))
                    return false
            }
            // The returned Boolean differs by handler: some return true even when nothing was
            // launched, and some return false after acting, so callers should not read it as "a
            // screen was opened".
            when (schemeKey) {
                TO_POST_PUBLISH -> return dispatchPostPublish(activity, uri, requestCode, from)
                TO_LOGIN -> return dispatchLogin(activity, uri, requestCode, from)
                TO_HOME_PAGE -> return dispatchHomeTab(activity, uri, requestCode, from)
                ROOT -> return dispatchHomePage(activity, uri, requestCode, from)
                NOTIFY_TAB -> return dispatchNotifyTab(activity, uri, requestCode, from)
                TO_EDIT_PROFILE -> return dispatchEditProfile(activity, uri, requestCode, from)
                MY_COMMENT -> return dispatchMyComment(activity, uri,  requestCode, from)
                TOPIC_DETAIL -> return dispatchTopicDetail(activity, uri, requestCode, from)
                USER -> return dispatchUserProfile(activity, uri, requestCode, from)
                POST_DETAIL -> return dispatchPostDetail(activity, uri, requestCode, from)
                MESSAGE -> return dispatchChatSession(activity, uri, requestCode, from)
                WEB_PAGE -> return dispatchWebPage(activity, uri, requestCode, from)
                BIND_PHONE -> return dispatchSchemeBindPhone(activity, uri, requestCode, from)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Logger.logError("SchemeUtil", e.stackTrace)
        }
        return false
    }

    @JvmStatic
    fun isSupportedUri(uri: Uri?): Boolean {
        if (uri != null) {
            var schemeKey = ""
            if (MAGA_SCHEME == uri.scheme) {
                // A maga URI with no host is unsupported.
                schemeKey = uri.host ?: return false
                if (TextUtils.isEmpty(schemeKey))
                    return false
            }
            when (schemeKey) {
                TO_POST_PUBLISH
                , TO_LOGIN
                , NOTIFY_TAB
                , USER
                , TOPIC_DETAIL
                , TO_HOME_PAGE
                , TO_EDIT_PROFILE
                , BIND_PHONE
                , MESSAGE
                , MY_COMMENT
                , WEB_PAGE
                , ROOT
                , POST_DETAIL -> return true
            }
        }
        return false
    }
    @JvmStatic
    fun isSupportedUrl(url : String?) : Boolean{
        if (!TextUtils.isEmpty(url)){
            val uri = Uri.parse(url)
            if (uri != null){
                return isSupportedUri(uri)
            }
        }
        return false
    }

    fun buildPostDetailUrl(pid: Long, from: String?): String {
        return "${MAGA_SCHEME}://$POST_DETAIL?pid=$pid&from=${if (TextUtils.isEmpty(from)) "other" else from}"
    }

    /**
     * element is the caller-supplied source and is used only when the link carries no from
     * parameter. Returns false without launching if pid is missing.
     */
    fun dispatchPostDetail(activity: Activity, uri: Uri, requestCode: Int,
                           element: String?): Boolean {
        val pid: String? = uri.getQueryParameter("pid")
        var from: String? = uri.getQueryParameter("from")
        if (TextUtils.isEmpty(from) && !TextUtils.isEmpty(element)) {
            from = element
        }
        if (!TextUtils.isEmpty(pid)) {
            activity.startActivityForResult(Intent(activity,
                PostSlideDetailActivity::class.java).apply {
                // The Post carries only its id; the detail screen has to load the rest itself.
                putExtra("__intent_data",
                    pid?.let { Post(postId = it.toLong()) })
                if (!TextUtils.isEmpty(from)) {
                    putExtra("__intent_from", from)
                }
            }, requestCode, null)
            return true
        }

        return false
    }

    /**
     * Only the /profile path with a non-empty m parameter opens the member page. Every other case,
     * including a null path, still returns true, so such links are reported as handled.
     */
    fun dispatchUserProfile(activity: Activity?, uri: Uri, requestCode: Int, from: String?): Boolean {
        val magaPath: String = uri.path ?: return true
        if (!TextUtils.isEmpty(magaPath)) {
            if ("/profile" == magaPath) {
                uri.getQueryParameter("f")
                val mid: String? = uri.getQueryParameter("m")
                uri.getQueryParameter("sign")
                if (!TextUtils.isEmpty(mid)) {
                    activity?.startActivityForResult(Intent(activity, MemberActivity::class.java).apply {
                        putExtra("__intent_data",
                            mid?.let { Member(id = it.toLong()) })
                    }, requestCode, null)
                }
                return true
            }
        }
        return true
    }

    fun dispatchChatSession(activity: Activity?, uri: Uri, requestCode: Int, from: String?): Boolean {
        val magaPath: String? = uri.path
        if (!TextUtils.isEmpty(magaPath)) {
            if ("/detail" == magaPath) {
                val mid: String? = uri.getQueryParameter("mid")
                val mMid: Long = if (mid != null) mid.toLong() else -1
                val name: String? = uri.getQueryParameter("name") ?: ""
                val isOfficial: String? = uri.getQueryParameter("official")
                val mOfficial: Int = if (isOfficial != null) isOfficial.toInt() else 0
                if (mMid <= 0) return false
                activity?.startActivityForResult(Intent(activity,
                    MagaMessageChatActivity::class.java).apply {
                    putExtra("__intent_data",
                        Member(id = mMid, name = name!!, official = mOfficial)
                    )
                }, requestCode, null)
                return true
            }
        }
        return true
    }

    /**
     * Only the id parameter decides the outcome: present means a Topic holding just that id is
     * passed to the detail screen and true is returned, absent means false.
     */
    fun dispatchTopicDetail(activity: Activity, uri: Uri, requestCode: Int, from: String?): Boolean {
        val topicId = uri.getQueryParameter("id")
        val postId = uri.getQueryParameter("pid")
        uri.getQueryParameter("from")
        uri.getQueryParameter("feed_page")
        val isHashTag = TextUtils.isEmpty(postId)
        if (!TextUtils.isEmpty(topicId)) {
            val hashTopic = topicId?.let { Topic(topicId = it.toLong()) }
            activity.startActivityForResult(
                Intent(activity, TopicDetailActivity::class.java).apply {
                    putExtra("__intent_data", hashTopic)
                }, requestCode, null)
            return true
        }
        return false
    }

    /**
     * MainActivity is started only if it is already alive, and always with request code -1. The
     * tab value is then posted as an event for whichever screen listens for TabIdHolder; an
     * unknown or missing tab posts nothing. Returns false in every case.
     */
    fun dispatchHomeTab(activity: Activity, uri: Uri, requestCode: Int, from: String?): Boolean {
        //主界面
        if (MainActivity.isAlive()) {
            activity.startActivityForResult(Intent(activity,
                MainActivity::class.java).apply {
            }, -1, null)
        }
        when (uri.getQueryParameter("tab")) {
            "message" -> EventBus.getDefault().post(TabIdHolder(Tab.TabId.TabMessage))
            "discovery" ->EventBus.getDefault().post(TabIdHolder(Tab.TabId.TabTopic))
            "me" -> EventBus.getDefault().post(TabIdHolder(Tab.TabId.TabProfile))
            "home" -> EventBus.getDefault().post(TabIdHolder(Tab.TabId.TabIndex))
        }
        return false
    }
    /**
     * Same relaunch of a live MainActivity as dispatchHomeTab, but posts no tab event and returns
     * true.
     */
    fun dispatchHomePage(activity: Activity, uri: Uri, requestCode: Int, from: String?): Boolean {
        //主界面
        if (MainActivity.isAlive()) {
            activity.startActivityForResult(Intent(activity,
                MainActivity::class.java).apply {
                //默认的flag
            }, -1, null)
        }
        return true
    }

    /**
     * Opens the comment list of the signed-in user; PageMode 2 and the user id are the extras that
     * screen reads.
     */
    fun gotoMyComment(activity: Activity) {
        val userId = UserProfileManager.currentUserId
        activity.startActivityForResult(
                Intent(activity, MemberPostCommentActivity::class.java).apply {
                    putExtra("PageMode", 2)
                    putExtra("__intent_data", userId)
                }, -1, null)
    }

    /**
     * Returns true on every path. When logged out, login is started through LoginActionHelper, and
     * the comment page opens only if the user is logged in once the login result arrives. If no
     * FragmentActivity can be found, nothing is shown.
     */
    fun dispatchMyComment(activity: Activity? , uri: Uri, requestCode: Int, from: String?): Boolean {
        if (activity == null) {
            return true
        }
        if (AuthManager.isLoggedIn().not()) {
            try {
                val activityTry: Activity? = UiUtils.findActivity(activity)
                if (activityTry is FragmentActivity) {
                    LoginActionHelper.startForResult(activityTry, Intent(activity, LoginActivity::class.java)) {
                        it.complete()
                        if (AuthManager.isLoggedIn()) {
                            gotoMyComment(activity)
                        }
                    }.setCallback(ActionCallback())
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                Logger.logError("tryActionWithLogin", t)
            }
            return true
        }
        gotoMyComment(activity)
        return true
    }


    /**
     * A Topic is attached only when both id and topic are present, and the same id fills both
     * topicId and categoryId. If the id fails to parse, the error is swallowed and the publish
     * screen still opens with the Topic object already created. A null uri launches nothing but
     * still returns true.
     */
    fun dispatchPostPublish(activity: Activity, uri: Uri?,
                            requestCode: Int, from: String?): Boolean {
        if (uri != null) {
            val topicId = uri.getQueryParameter("id")
            val topicName = uri.getQueryParameter("topic")
            val fromOrigin = uri.getQueryParameter("from")
            val extraCode = uri.getQueryParameter("extra")
            val extra = extraCode

            var topic: Topic? = null
            if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicName)) {
                try {
                    topic = Topic()
                    topic.topicId = topicId!!.toLong()
                    topic.categoryId = topicId.toLong()
                    topic.name = topicName!!
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
            launchPublishActivity(activity, topic, fromOrigin, extra)
        }
        return true
    }

    /**
     * When logged out nothing opens. The requestCode argument is not used; the screen starts with
     * -1.
     */
    fun dispatchEditProfile(activity: Activity?, uri: Uri, requestCode: Int, from: String?): Boolean {
        if (!AuthManager.isLoggedIn()) return true
        activity?.startActivityForResult(Intent(activity,
            EditProfileActivity::class.java).apply {
            putExtra(EditProfileActivity.FROM_TYPE, EditProfileActivity.FROM_PERSONAL_EDIT)
        }, -1, null)
        return true
    }

    /**
     * Relaunches a live MainActivity like dispatchHomeTab, then always asks for the message tab,
     * and returns false.
     */
    fun dispatchNotifyTab(activity: Activity, uri: Uri, requestCode: Int, from: String?): Boolean {
        //主界面
        if (MainActivity.isAlive()) {
            activity.startActivityForResult(Intent(activity,
                MainActivity::class.java).apply {
                //默认的flag
            }, -1, null)
        }
        EventBus.getDefault().post(TabIdHolder(Tab.TabId.TabMessage))
        return false
    }

    /**
     * Starts login only for a logged-out user, and its result callback just completes the action.
     * Returns true whether or not a login screen was shown.
     */
    fun dispatchLogin(activity: Activity, uri: Uri, requestCode: Int, from: String?): Boolean {
        if (!AuthManager.isLoggedIn()) {
            try {
                val activityTry: Activity? = UiUtils.findActivity(activity)
                if (activityTry is FragmentActivity) {
                    val intent = Intent(activity, LoginActivity::class.java)
                    LoginActionHelper.startForResult(activityTry, intent) {
                        it.complete()
                    }.setCallback(ActionCallback())
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                Logger.logError("tryActionWithLogin", t)
            }
        }
        return true
    }
    /**
     * getQueryParameter already decodes the value once, so URLDecoder here decodes it a second
     * time. A value sent as %252F ends up as "/", and a literal "+" becomes a space. Without a url
     * parameter nothing opens and false is returned.
     */
    fun dispatchWebPage(activity: Activity, uri: Uri, requestCode: Int, from: String?): Boolean {
        val fromOrigin = uri.getQueryParameter("url")
        var title = uri.getQueryParameter("title")
        if (!TextUtils.isEmpty(fromOrigin)) {
            val url = URLDecoder.decode(fromOrigin, "utf-8").trim()
            if (!TextUtils.isEmpty(title)) title = URLDecoder.decode(title, "utf-8")
            // Any value other than "1" keeps the page in BrowserActivity; a non-numeric value
            // throws and is caught by dispatchScheme.
            val isExternal: Int = uri.getQueryParameter("isExternal")?.toInt() ?: 0
            if (isExternal == 1) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                // Returns false when no installed app can handle the URL, so nothing opens.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    if (requestCode == -1)
                        activity.startActivity(intent)
                    else
                        activity.startActivityForResult(intent, requestCode)
                } else {
                    return false
                }
            } else {
                // Sets the extras BrowserActivity reads: the decoded url, and Title, which is ""
                // when no title was given.
                val webIntent: Intent.() -> Unit = {
                    putExtra("url", url)
                    var finalTitle = ""
                    if (!TextUtils.isEmpty(title))
                        finalTitle = title!!
                    putExtra("Title", finalTitle)
                }
                if (requestCode == -1)
                    activity.startActivityForResult(Intent(activity, BrowserActivity::class.java).apply(webIntent), requestCode, null)
                else activity.startActivityForResult(Intent(activity, BrowserActivity::class.java).apply(webIntent), requestCode, null)
            }
            return true
        }
        return false
    }

    /**
     * Opens phone binding only for a logged-in user without a phone number, and returns true in
     * that case alone. Logged-out users and users who already have a number get false. The
     * requestCode argument is not used; the screen starts with -1.
     */
    fun dispatchSchemeBindPhone(activity: Activity, uri: Uri, requestCode: Int, from: String?): Boolean {
        if (AuthManager.isLoggedIn()) {
            if (UserProfileManager.hasPhoneNumber()) {
                return false
            } else {
                activity.startActivityForResult(Intent(activity,
                    UserBindPhoneActivity::class.java).apply {

                }, -1, null)
                return true
            }
        }
        return false
    }
}
