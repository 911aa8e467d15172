package com.garnenix.us.maga.analytic.reporter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ContextProvider
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.google.firebase.installations.FirebaseInstallations
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.analytic.ui.UserInfoAnalyticActivity
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.ForgetPasswordActivity
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.auth.UserAccountLoginActivity
import com.garnenix.us.maga.ui.maga.post.CommentDetail
import com.garnenix.us.maga.ui.maga.post.PostDetailActivity
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.media.MediaActivity
import com.garnenix.us.maga.ui.member.ActivityMyCollect
import com.garnenix.us.maga.ui.member.ActivityMyCollectPost
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.member.MemberPostCommentActivity
import com.garnenix.us.maga.ui.member.MemberReviewFragment
import com.garnenix.us.maga.ui.member.PostLikedFragment
import com.garnenix.us.maga.ui.member.PostNoteFragment
import com.garnenix.us.maga.ui.message.FollowedMessageListActivity
import com.garnenix.us.maga.ui.message.LikedMessageListActivity
import com.garnenix.us.maga.ui.message.MagaMessageChatActivity
import com.garnenix.us.maga.ui.publish.PublishActivity
import com.garnenix.us.maga.ui.search.SearchActivity
import com.garnenix.us.maga.ui.splash.SplashActivity
import com.garnenix.us.maga.ui.tabs.IndexRecommendFragment
import com.garnenix.us.maga.ui.tabs.TabDiscoveryFragment
import com.garnenix.us.maga.ui.tabs.TabMeFragment
import com.garnenix.us.maga.ui.tabs.TabMessageFragment
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import com.garnenix.us.maga.ui.topic.fragment.TopicHotFragment
import com.garnenix.us.maga.ui.topic.fragment.TopicRefreshFragment
import com.garnenix.us.maga.util.CommonUIUtils
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ApkReferUtil
import unnamed.DeviceIdProvider
import unnamed.DeviceIdentityUtil
import unnamed.DeviceInfo
import unnamed.DeviceModel
import unnamed.EmulatorChecker
import unnamed.EventReporter
import unnamed.LogIdGenerator
import unnamed.Logger
import unnamed.PreReportChecker
import unnamed.RootChecker
import unnamed.TextPair

internal object AppCommonReport {

    /**
     * Page stack with the newest page at index 0 and the previous page at index 1. Each entry is
     * looked up in pageNameMap by its concat() value.
     */
    private val recordTasks = ArrayList<TextPair>()
    /**
     * Keys are an activity's simple class name, or the activity and fragment simple names joined.
     * A later assignment to the same key replaces the earlier value.
     */
    private val pageNameMap = HashMap<String, String?>()
    var currentIp: String? = null

    /**
     * Called once at app start: fills the page names that the page stack records under, and starts
     * the daily device report.
     */
    fun start() {
        initPageNames()
        startDetect()
    }

    fun startDetect() {
        GlobalScope.launch(Dispatchers.Default) {
            // report device info at most once per day
            val lastReport = UserProfileManager.getUsagePrefs()
                .getLong("key_last_report_device_time", 0L)
            // The report runs at most once per 86,400,000 ms (24 hours). A missing timestamp reads
            // as 0, so the first run always reports. If the clock is set back, the difference goes
            // negative and the report is skipped until the saved time has passed.
            if (System.currentTimeMillis() - lastReport <= 86400000L) return@launch
            try {
                PreReportChecker.check(
                    ContextProvider.get()
                ) { ip, address, mac, homeProvider ->
                    reportDevice(
                        this,
                        ip,
                        address,
                        mac,
                        homeProvider
                    )
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * coroutineScope is only used to build log tags. Each section below has its own try block, so
     * a failure drops only that section's fields and the report is still sent.
     */
    private fun reportDevice(
        coroutineScope: CoroutineScope,
        ip: Int,
        address: String,
        macAddress: String,
        homeProvider: String
    ) {
        try {
            val context = ContextProvider.get()
            val rootJson = JSONObject()
            val appSetup = JSONObject()
            appSetup.put("app_key", "maga")
            appSetup.put("app_name", "maga")
            appSetup.put("app_ver", "1.73.1")
            appSetup.put("package", "com.garnenix.us.maga")
            appSetup.put("channel", DeviceInfo.channelName())
            appSetup.put(
                "isreg",
                if (AuthManager.isLoggedIn()) 1 else 0
            )
            rootJson.put("app_setup", appSetup)
            val deviceInfo = JSONObject()
            try {
                val ipInfo = DeviceIdentityUtil.getNetworkInfo()
                if (!TextUtils.isEmpty(ipInfo.key)) {
                    deviceInfo.put("ip", ipInfo.key)
                }
                deviceInfo.put("mac", ipInfo.value)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // Long side first, then screen width, e.g. "2340x1080".
                val resolution =
                    CommonUIUtils.getLongSide().toString() + "x" + CommonUIUtils.getScreenWidth(
                        context
                    ).toString()
                deviceInfo.put("model", DeviceModel.current())
                val manufacturer = Build.MANUFACTURER
                val brand = Build.BRAND
                deviceInfo.put(
                    "manufacturer",
                    if (TextUtils.isEmpty(manufacturer)) "unknown" else manufacturer
                )
                deviceInfo.put("brand", if (TextUtils.isEmpty(brand)) "unknown" else brand)
                deviceInfo.put("os", "Android")
                deviceInfo.put("os_ver", Build.VERSION.RELEASE)
                deviceInfo.put("resolution", resolution)
                deviceInfo.put("imei", DeviceIdProvider.getInstance().getImei(context))
                addMiitIds(context, deviceInfo)
                deviceInfo.put("dpi", CommonUIUtils.getDensityDpi(context))
                deviceInfo.put("is_jailbreak", if (RootChecker.isRooted()) 1 else 0)
                deviceInfo.put("android_id", DeviceIdProvider.getInstance().getAndroidId(context))

                // get firebase id
                try {
                    val firebaseId = FirebaseInstallations.getInstance().getId()
                    // getId() returns a Task that is not awaited here. isSuccessful is true only
                    // if the Task has already completed, so firebase_id is sent only when the ID
                    // was already available.
                    if (firebaseId.isSuccessful && firebaseId.result.isNotEmpty()) {
                        deviceInfo.put("firebase_id", firebaseId.result)
                    }
                } catch (error: Throwable) {
                    Logger.log(coroutineScope.getSimpleClassName(), "get firebase_id crash : ${error.message}")
                }

                // get standby bucket
                try {
                    // appStandbyBucket exists from API 28 (P).
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val usageStatsManager =
                            context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager?
                        if (usageStatsManager != null) {
                            deviceInfo.put("app_stand_by_bucket", usageStatsManager.appStandbyBucket)
                            Logger.log(
                                coroutineScope.getSimpleClassName(),
                                "get app_stand_by_bucket value is  : ${usageStatsManager.appStandbyBucket}"
                            )
                        }
                    }
                } catch (error: Throwable) {
                    Logger.log(
                        coroutineScope.getSimpleClassName(),
                        "get app_stand_by_bucket crash : ${error.message}"
                    )
                }
                // The device block must be stored before the identity block is built, because
                // identity copies mac and ip from it.
                rootJson.put("device", deviceInfo)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.log(coroutineScope.getSimpleClassName(), e)
            }
            val identityJson = JSONObject()
            try {
                identityJson.put("mid", UserProfileManager.currentUserId)
                identityJson.put("did", AuthManager.signSalt)
                identityJson.put(
                    "android_id",
                    DeviceIdProvider.getInstance().getAndroidId(context)
                )
                identityJson.put("serial", DeviceIdentityUtil.getSerial())
                identityJson.put("is_jailbreak", if (RootChecker.isRooted()) 1 else 0)
                // org.json's getJSONObject throws if "device" is absent. That jumps to the catch
                // below, and the whole identity block is left out of the report.
                val dInfo = rootJson.getJSONObject("device")
                if (dInfo != null) {
                    identityJson.put("mac", dInfo.optString("mac"))
                    identityJson.put("ip", dInfo.optString("ip"))
                }
                addPhoneIds(context, identityJson)
                addMiitIds(context, identityJson)
                addEmulatorInfo(context, identityJson)
                rootJson.put("identity", identityJson)
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger.log(coroutineScope.getSimpleClassName(), e)
            }
            try {
                rootJson.put("log_id", LogIdGenerator.getInstance().getLogId())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                rootJson.put("apk_refer", ApkReferUtil.getApkRefer(context))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            EventReporter.reportJson(
                ContextProvider.get(),
                "save",
                "device",
                "device",
                JsonUtil.toJsonString(rootJson)
            )
            // The timestamp is written only after reportJson returns. Any throw before this point
            // leaves the old time in place, so the next startDetect tries again.
            UserProfileManager.getUsagePrefs().edit()
                .putLong("key_last_report_device_time", System.currentTimeMillis()).apply()
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }

    @SuppressLint("MissingPermission")
    private fun addPhoneIds(context: Context, jsonObject: JSONObject) {
        val apiLevel = Build.VERSION.SDK_INT
        // From API 29, reading hardware identifiers throws for ordinary apps, so nothing is
        // attempted there.
        if (apiLevel > 28) return
        // A throw here, such as a SecurityException without phone-state permission, skips every
        // later field, including tel, imsi and iccid.
        try {
            val manager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (apiLevel > 26) {
                val deviceId = manager.deviceId
                if (!TextUtils.isEmpty(deviceId)) {
                    if (manager.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                        jsonObject.put("meid", deviceId)
                    } else {
                        jsonObject.put("imei", deviceId)
                    }
                }
                val imei0 = manager.getImei(0)
                if (!TextUtils.isEmpty(imei0)) {
                    jsonObject.put("imei1", imei0)
                }
                val imei1 = manager.getImei(1)
                if (!TextUtils.isEmpty(imei1)) {
                    jsonObject.put("imei2", imei1)
                }
                // This runs after the deviceId branch above, so on a CDMA phone this value
                // replaces the "meid" written from deviceId.
                val meid = manager.meid
                if (!TextUtils.isEmpty(meid)) {
                    jsonObject.put("meid", meid)
                }
            } else if (apiLevel >= 23 && apiLevel < 26) {//6.0 - 8.0的版本可以使用IMEI1、IMEI2双卡
                val deviceId = manager.deviceId
                if (!TextUtils.isEmpty(deviceId)) {
                    if (manager.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                        jsonObject.put("meid", deviceId)
                    } else {
                        jsonObject.put("imei", deviceId)
                    }
                }
                val imei0 = manager.getDeviceId(0)
                if (!TextUtils.isEmpty(imei0)) {
                    jsonObject.put("imei1", imei0)
                }
                val imei1 = manager.getDeviceId(1)
                if (!TextUtils.isEmpty(imei1)) {
                    jsonObject.put("imei2", imei1)
                }
            } else if (apiLevel >= 21 && apiLevel <= 22) {
                val deviceId = manager.deviceId
                if (!TextUtils.isEmpty(deviceId)) {
                    if (manager.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                        jsonObject.put("meid", deviceId)
                    } else {
                        jsonObject.put("imei", deviceId)
                    }
                }
                // getDeviceId(int) is called by reflection on API 21–22, and its slot arguments
                // are 1 and 2. A null result leaves the key out.
                val telephonyClass: Class<*> = Class.forName("android.telephony.TelephonyManager")
                val getSimID = telephonyClass.getMethod(
                    "getDeviceId",
                    Int::class.javaPrimitiveType
                )
                getSimID.isAccessible = true
                val slot1 = getSimID.invoke(manager, 1)
                if (slot1 != null) {
                    jsonObject.put("imei1", slot1)
                }
                val slot2 = getSimID.invoke(manager, 2)
                if (slot2 != null) {
                    jsonObject.put("imei2", slot2)
                }
            } else {
                val deviceId = manager.deviceId
                if (!TextUtils.isEmpty(deviceId)) {
                    if (manager.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                        jsonObject.put("meid", deviceId)
                    } else {
                        jsonObject.put("imei", deviceId)
                    }
                }
            }
            // tel, imsi and iccid are collected on every API level that reaches this point,
            // whatever branch ran above.
            val lineNumber = manager.line1Number
            if (!TextUtils.isEmpty(lineNumber)) {
                jsonObject.put("tel", lineNumber)
            }

            //向服务端上传IMSI
            val subscriberId = manager.subscriberId
            if (!TextUtils.isEmpty(subscriberId)) {
                jsonObject.put("imsi", subscriberId)
            }
            val iccid = manager.simSerialNumber
            if (!TextUtils.isEmpty(iccid)) {
                jsonObject.put("iccid", iccid)
            }
        } catch (error: Throwable) {
            error.printStackTrace()
            Logger.log(getSimpleClassName(), error)
        }
    }

    private fun addMiitIds(context: Context, jsonObject: JSONObject) {
        try {
            // The array is read as oaid, vaid, aaid at indices 0–2. If fewer than three elements
            // are present, the throw is caught before miit_ids is added. If index 0 is null, an
            // empty miit_ids object is still added.
            val oaidInfo = DeviceIdProvider.getInstance().getMiitIds(context) as? Array<String?>
            if (oaidInfo != null) {
                val oaidJson = JSONObject()
                if (oaidInfo[0] != null) {
                    oaidJson.put("oaid", oaidInfo[0])
                    oaidJson.put("vaid", oaidInfo[1])
                    oaidJson.put("aaid", oaidInfo[2])
                }
                jsonObject.put("miit_ids", oaidJson)
            }
        } catch (error: Throwable) {
            error.printStackTrace()
            Logger.log(getSimpleClassName(), error)
        }
    }

    private fun addEmulatorInfo(context: Context, jsonObject: JSONObject) {
        try {
            jsonObject.put(
                "emulator", EmulatorChecker.with(context).enableTelephonyCheck(true)
                    .enablePackageCheck(true)
                    .detect()
            )
        } catch (error: Throwable) {
            // Unlike the other helpers, a failure here is only logged, and the "emulator" key is
            // left out.
            Logger.log(getSimpleClassName(), error)
        }
    }

    /**
     * Returns "other" only when the stack is empty. If the top entry has no mapped name, the
     * result is null.
     */
    fun currentPage(): String? {
        return if (recordTasks.size > 0) {
            pageNameMap[recordTasks[0].concat()]
        } else "other"
    }


    /**
     * Returns "other" when there are fewer than two entries. An unmapped second entry gives null.
     */
    fun fromPage(): String? {
        return if (recordTasks.size > 1) {
            pageNameMap[recordTasks[1].concat()]
        } else "other"
    }

    /**
     * Fills the map on a background coroutine. Until it has run, recordActivity and recordFragment
     * find no names and record nothing.
     */
    fun initPageNames() {
        GlobalScope.launch(Dispatchers.Default) {
            pageNameMap[SplashActivity::class.java.simpleName] = "splash"
            pageNameMap[MainActivity::class.java.simpleName] = "main"

            //others
            pageNameMap[MemberActivity::class.java.simpleName] = "otherprofile"
            pageNameMap[TopicDetailActivity::class.java.simpleName] = "topicdetail"
            pageNameMap[PostDetailActivity::class.java.simpleName] = "postdetail"
            pageNameMap[FollowedMessageListActivity::class.java.simpleName] = "msg-follow"
            pageNameMap[LikedMessageListActivity::class.java.simpleName] = "msg-like"
            pageNameMap[PublishActivity::class.java.simpleName] = "publisher"

            //mypost
            pageNameMap[PostNoteFragment::class.java.simpleName] = "mypost"
            pageNameMap[PostLikedFragment::class.java.simpleName] = "mylike"
            pageNameMap[MemberReviewFragment::class.java.simpleName] = "myreview"
            pageNameMap[MediaActivity::class.java.simpleName] = "mediabrows"
            pageNameMap[LoginActivity::class.java.simpleName] = "login-entrance"
            pageNameMap[UserAccountLoginActivity::class.java.simpleName] = "login"
            pageNameMap[MagaMessageChatActivity::class.java.simpleName] = "chat"
            pageNameMap[ForgetPasswordActivity::class.java.simpleName] = "login"
            pageNameMap[CommentDetail::class.java.simpleName] = "commentdetail"
            pageNameMap[UserInfoAnalyticActivity::class.java.simpleName] = "userinfo"
            pageNameMap[ActivityMyCollect::class.java.simpleName] = "collect-list"
            pageNameMap[ActivityMyCollectPost::class.java.simpleName] = "mycollect"
            pageNameMap[PostSlideDetailActivity::class.java.simpleName] = "postdetail"
            pageNameMap[SearchActivity::class.java.simpleName] = "search"

            //others
            pageNameMap[MemberActivity::class.java.simpleName + MemberPostCommentActivity::class.java.simpleName] =
                "mypost"
            pageNameMap[MemberActivity::class.java.simpleName + MemberPostCommentActivity::class.java.simpleName] =
                "mylike"
            pageNameMap[MemberActivity::class.java.simpleName + MemberPostCommentActivity::class.java.simpleName] =
                "myreview"
            pageNameMap[MemberActivity::class.java.simpleName + PostNoteFragment::class.java.simpleName] =
                "otherprofile-post"
            pageNameMap[MemberActivity::class.java.simpleName + PostLikedFragment::class.java.simpleName] =
                "otherprofile-like"
            pageNameMap[MemberActivity::class.java.simpleName + MemberReviewFragment::class.java.simpleName] =
                "otherprofile-review"


            pageNameMap[MainActivity::class.java.simpleName + IndexRecommendFragment::class.java.simpleName] =
                "index-popular"
            pageNameMap[MainActivity::class.java.simpleName + TabDiscoveryFragment::class.java.simpleName] =
                "discovery"
            pageNameMap[MainActivity::class.java.simpleName + TabMessageFragment::class.java.simpleName] =
                "msg"
            pageNameMap[MainActivity::class.java.simpleName + TabMeFragment::class.java.simpleName] =
                "myprofile"


            //topic
            pageNameMap[TopicDetailActivity::class.java.simpleName + TopicHotFragment::class.java.simpleName] =
                "topicdetail-hot"
            pageNameMap[TopicDetailActivity::class.java.simpleName + TopicRefreshFragment::class.java.simpleName] =
                "topicdetail-new"
            currentIp = DeviceIdentityUtil.getNetworkInfo().key
        }
    }

    /**
     * Adds cur_page and from_page only when a mapped name exists. With an empty stack or a null
     * map, nothing is written.
     */
    fun putRecordPages(map: HashMap<String, Any>?) {
        try {
            if (recordTasks.size > 0 && map != null) {
                val currentName = pageNameMap[recordTasks[0].concat()]
                if (currentName !== null) {
                    map["cur_page"] = currentName
                }
                if (recordTasks.size > 1) {
                    val pName = pageNameMap[recordTasks[1].concat()]
                    if (pName !== null) {
                        map["from_page"] = pName
                    }
                }
            }
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }

    /**
     * Same rules as putRecordPages, writing into a JSONObject.
     */
    fun putRecordPagesJson(map: JSONObject?) {
        try {
            if (recordTasks.size > 0 && map != null) {
                val currentName = pageNameMap[recordTasks[0].concat()]
                if (currentName !== null) {
                    map.put("cur_page", currentName)
                }
                if (recordTasks.size > 1) {
                    val pName = pageNameMap[recordTasks[1].concat()]
                    if (pName !== null) {
                        map.put("from_page", pName)
                    }
                }
            }
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }

    /**
     * Like [putRecordPages], but skips the login entrance page.
     */
    fun putCurrentPages(map: HashMap<String, Any>?) {
        try {
            if (recordTasks.size > 0) {
                // The copy keeps recordTasks itself unchanged.
                val filterList = recordTasks.toMutableList()
                for (it in filterList) {
                    if (it.first == LoginActivity::class.java.simpleName) {
                        // Only the first LoginActivity entry is removed. Breaking right after the
                        // removal ends the loop before the iterator sees the changed list, which
                        // would otherwise throw ConcurrentModificationException.
                        filterList.remove(it)
                        break
                    }
                }
                if (filterList.size > 0 && map != null) {
                    val currentName = pageNameMap[filterList[0].concat()]
                    if (currentName !== null) {
                        map["cur_page"] = currentName
                    }
                    if (filterList.size > 1) {
                        val pName = pageNameMap[filterList[1].concat()]
                        if (pName !== null) {
                            map["from_page"] = pName
                        }
                    }
                }
            }
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }

    /**
     * JSONObject form of putCurrentPages, with the same LoginActivity filtering.
     */
    fun putCurrentPagesJson(map: JSONObject?) {
        try {
            if (recordTasks.size > 0) {
                val filterList = recordTasks.toMutableList()
                for (it in filterList) {
                    if (it.first == LoginActivity::class.java.simpleName) {
                        filterList.remove(it)
                        break
                    }
                }
                if (filterList.size > 0 && map != null) {
                    val currentName = pageNameMap[filterList[0].concat()]
                    if (currentName !== null) {
                        map.put("cur_page", currentName)
                    }
                    if (filterList.size > 1) {
                        val pName = pageNameMap[filterList[1].concat()]
                        if (pName !== null) {
                            map.put("from_page", pName)
                        }
                    }
                }
            }
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }

    /**
     * An explicit fromPageName takes priority. The stack is consulted only when fromPageName is
     * null. cur_page is written only from currentPageName, never from the stack.
     */
    fun fillPages(fromPageName: String?, currentPageName: String?, map: JSONObject?) {
        try {
            if (map != null) {
                if (fromPageName == null) {
                    if (recordTasks.size > 1) {
                        val fname = pageNameMap[recordTasks[1].concat()]
                        if (fname != null) {
                            map.put("from_page", fname)
                        }
                    }
                } else {
                    map.put("from_page", fromPageName)
                }
                if (currentPageName != null) {
                    map.put("cur_page", currentPageName)
                }
            }
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }


    /**
     * Only activities with a page name entry are pushed, always at index 0.
     */
    fun recordActivity(activity: Activity?) {
        try {
            if (activity != null) {
                if (pageNameMap[activity.javaClass.simpleName] != null) {
                    //防止首次启动app会响应2次
                    if (activity.javaClass.simpleName == SplashActivity::class.java.simpleName && recordTasks.size > 0) return
                    recordTasks.add(0, TextPair(activity.javaClass.simpleName))
                }
            }
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }

    fun reportEvent(
        eventCategory: String?, name: String?,
        value: String?, map: Map<String, Any>?
    ) {
        // "other" is used only for an empty stack. An unmapped top entry is passed on as null.
        var currentName: String? = "other"
        var fromName: String? = "other"
        if (recordTasks.size > 0) {
            currentName = pageNameMap[recordTasks[0].concat()]
            fromName = if (recordTasks.size > 1) pageNameMap[recordTasks[1].concat()] else "other"
        }
        EventReporter.report(
            eventCategory,
            name,
            value,
            currentName,
            fromName,
            map
        )
    }

    /**
     * Keyed by activity and fragment simple names joined, matching the keys recordFragment looks
     * up. An existing name for the pair is overwritten.
     */
    fun registerPageName(activity: Activity?, fragment: Fragment?, pageName: String) {
        if (activity == null) return
        if (fragment == null) return
        try {
            if (pageNameMap.containsKey(activity.javaClass.simpleName + fragment.javaClass.simpleName)) {
                pageNameMap[activity.javaClass.simpleName + fragment.javaClass.simpleName] = pageName
            } else {
                pageNameMap[activity.javaClass.simpleName + fragment.javaClass.simpleName] = pageName
            }
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }

    /**
     * Changes the fragment of the top entry in place, and only when that entry belongs to the same
     * activity. On an empty stack, a new entry is appended.
     */
    fun recordFragment(activity: Activity?, fragment: Fragment?) {
        if (activity == null) return
        if (fragment == null) return
        try {
            if (pageNameMap[activity.javaClass.simpleName + fragment.javaClass.simpleName] != null) {
                if (recordTasks.size > 0) {
                    val task = recordTasks[0]
                    if (task.first == activity.javaClass.simpleName) {
                        task.second = fragment.javaClass.simpleName
                    }
                } else {
                    recordTasks.add(TextPair(activity.javaClass.simpleName, fragment.javaClass.simpleName))
                }
            }
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }


    fun removeRecord(activity: Activity?) {
        if (activity != null) {
            try {
                // Pops only when the top entry belongs to this activity. On an empty stack, get(0)
                // throws, and the throw is caught below.
                if (recordTasks.get(0).first == activity.javaClass.simpleName) {
                    recordTasks.removeAt(0)
                }
            } catch (error: Throwable) {
                error.printStackTrace()
            }
        }
    }

    /**
     * Refreshes currentIp off the main thread. Readers may see the old value until this coroutine
     * finishes.
     */
    fun recheckIp() {
        GlobalScope.launch(Dispatchers.Default) {
            currentIp = DeviceIdentityUtil.getNetworkInfo().key
        }
    }
}
