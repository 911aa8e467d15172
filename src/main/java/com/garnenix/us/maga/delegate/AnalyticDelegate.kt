/*
 * Holds the process-wide analytics state and sets up the reporting stack at startup. init starts
 * crash reporting and gives SessionTracker an EventSender that splits each batch between two
 * repositories. It also registers ForegroundHelper and starts attribution tracking.
 * ForegroundHelper then drives the foreground count, timestamps and session flags through the
 * getters and setters here. reportAdjustAttribution reads inBackground, so attributions that
 * arrive in the background wait in adjustAttributions until the next resume.
 */
package com.garnenix.us.maga.delegate

import android.app.Activity
import android.app.Application
import android.app.ContextProvider
import androidx.core.app.NotificationManagerCompat
import com.adjust.sdk.AdjustAttribution
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.analytic.StatRepository
import com.garnenix.us.maga.analytic.StatRepositoryBuried
import com.garnenix.us.maga.attributionToJson
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.push.pushalert.PushAlertSystemHelper
import com.garnenix.us.maga.ui.share.ShareRepository
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import proto.`Stat$EventStatAction` as EventStatAction
import proto.`Stat$EventStatSt` as EventStatSt
import unnamed.CoroutineScopeFactory
import unnamed.DebugConfig
import unnamed.DeviceInfo
import unnamed.DispatcherProvider
import unnamed.EventReporter
import unnamed.ListFactory
import unnamed.Logger
import unnamed.NetworkType
import unnamed.AttributionTracker
import unnamed.SessionTracker
import unnamed.EventSender
import unnamed.RemoteCallback
import unnamed.UserIdReporter

object AnalyticDelegate {
    private val TAG = "AnalyticDelegate"


    /**
     * Every launch in this object runs in this scope on the background dispatcher, so callers on
     * the main thread return at once.
     */
    private val scope = CoroutineScopeFactory.create(DispatcherProvider.background())

    /**
     * Both repositories are created on first use, which is the first batch handed to the
     * EventSender installed in init.
     */
    private val repository by lazy { StatRepository() }

    private val repositoryBuried: StatRepositoryBuried by lazy { StatRepositoryBuried() }

    /**
     * Call once during Application setup, before any activity exists, because ForegroundHelper is
     * registered here. callback is handed to ForegroundHelper, which runs it when the first
     * activity is created. Anything thrown during Firebase setup is only printed, and the setup
     * after the try block still runs.
     */
    fun init(application: Application, callback: (() -> Unit)?) {
        try {
            EventReporter.setChannels(ListFactory.of("notification"))

            FirebaseApp.initializeApp(application)

            // When signSalt is null, Crashlytics gets no user id, but UserIdReporter is still
            // attached and handed the null value.
            scope.launch {
                val signSalt = AuthManager.signSalt
                if (signSalt != null) {
                    FirebaseCrashlytics.getInstance().setUserId(signSalt)
                }
                val userIdReporter = UserIdReporter()
                userIdReporter.attach(application)
                userIdReporter.setUserId(signSalt)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        // isEnabled lets SessionTracker send only while the network reports a connection.
        SessionTracker.setSender(object : EventSender {
            override fun isEnabled(): Boolean {
                return NetworkType.isConnected()
            }

            // Entries whose data.log_id contains the marker are gathered into one protobuf message
            // for repositoryBuried. All other entries go back to repository inside msg itself.
            // Returns at once when msg is null, and an entry without a data object is left out of
            // both outputs.
            override fun send(msg: JSONObject?, callback: RemoteCallback?) {
                val eventStatAction = EventStatAction.newBuilder()
                val otherJsonArray = JSONArray()
                val buriedArray = JSONArray()
                val jsonArray = msg?.getJSONArray("list") ?: return
                val jsonArrayLength = jsonArray.length()
                for (index in 0 until jsonArrayLength) {
                    val jsonObject: JSONObject = jsonArray.get(index) as JSONObject
                    val logId = jsonObject.optJSONObject("data")?.optString("log_id")
                        ?: continue
                    if (logId.contains("buriedEvent")) {
                        //addBuriedEvent
                        val realLogId = logId.replace("buriedEvent", "")
                        jsonObject.optJSONObject("data")?.put("log_id", realLogId)
                        buriedArray.put(jsonObject)
                        val userId = UserProfileManager.currentUserId
                        // mid is added only for a positive user id, and did only for a non-empty
                        // signSalt.
                        if (userId > 0) jsonObject.put("mid", userId)
                        val signSalt = AuthManager.signSalt
                        if (!signSalt.isNullOrEmpty()) jsonObject.put("did", signSalt)
                        val entry = buildEventStat(jsonObject)
                        eventStatAction.addList2(entry)
                    } else {
                        otherJsonArray.put(jsonObject)
                    }
                }

                // The protobuf is built and sent even when no entry carried the marker. In that
                // case list2 is empty, and callback gets one outcome from each of the two reports.
                val eventStatAction1 = eventStatAction.build()
                repositoryBuried.reportBuriedEvent(eventStatAction1.toByteArray(), {
                    callback?.onSuccess()
                }, {
                    callback?.onFailed(it)
                })

                // Replacing only list keeps every other key of msg, so repository receives the
                // original envelope holding just the unmarked entries.
                msg.remove("list")
                msg.put("list", otherJsonArray)
                repository.reportAction(msg, {
                    callback?.onSuccess()
                }, {
                    callback?.onFailed(it)
                })

            }
        })
        val debugConfig = DebugConfig()
        debugConfig.setDebug(false, 1)
        debugConfig.init(application)
        DebugConfig.put("c_ver", "1.73.1")

        // ForegroundHelper keeps the foreground and session fields below current and runs callback
        // on the first activity created.
        application.registerActivityLifecycleCallbacks(ForegroundHelper(callback))

        //adjust
        val adjust = AttributionTracker(DeviceInfo.getAppToken())
        adjust.start(application)
        adjust.setAttributionListener { attribution -> onAdjustAttribution(attribution) }


    }

    /**
     * Returns a new EventStatSt builder for each entry; jsonObject is not read here.
     */
    fun buildEventStat(jsonObject: JSONObject): EventStatSt.EventStatStBuilder {
        return EventStatSt.newBuilder()
    }

    fun setForegroundCount(count: Int) {
        this.foregroundCount = count
    }

    fun getBackgrounded(): Boolean {
        return backgrounded
    }

    fun setBackgrounded(backgrounded: Boolean) {
        this.backgrounded = backgrounded
    }

    fun setStopTime(stopTime: Long) {
        this.stopTime = stopTime
    }

    fun setResumeTime(resumeTime: Long) {
        this.resumeTime = resumeTime
    }

    fun setStopElapsedTime(stopElapsedTime: Long) {
        this.stopElapsedTime = stopElapsedTime
    }

    fun setResumeElapsedTime(resumeElapsedTime: Long) {
        this.resumeElapsedTime = resumeElapsedTime
    }

    fun getForegroundCount(): Int {
        return foregroundCount
    }

    fun getStopTime(): Long {
        return stopTime
    }

    fun getResumeTime(): Long {
        return resumeTime
    }

    fun getStopElapsedTime(): Long {
        return stopElapsedTime
    }

    fun getResumeElapsedTime(): Long {
        return resumeElapsedTime
    }

    /**
     * Number of started but not yet stopped activities, kept by ForegroundHelper; 0 means no
     * activity is visible.
     */
    private var foregroundCount = 0

    /**
     * Wall-clock and elapsed-realtime times of the last stop and resume. All stay 0 until the
     * first transition, and ForegroundHelper reads both zeros as the first session.
     */
    private var stopTime: Long = 0
    private var resumeTime: Long = 0
    private var stopElapsedTime: Long = 0
    private var resumeElapsedTime: Long = 0

    /**
     * backgrounded follows foregroundCount reaching 0, while inBackground marks the session state.
     * Both start true.
     */
    private var backgrounded = true

    /**
     * Makes the init callback run for the first created activity only.
     */
    private var firstActivity = true

    fun getFirstActivity(): Boolean {
        return firstActivity
    }

    fun setFirstActivity(firstActivity: Boolean) {
        this.firstActivity = firstActivity
    }

    /**
     * Held weakly so the ad activity can still be collected. getCurrentActivity returns null when
     * no ad activity is set or it has been collected.
     */
    private var adActivityRef: WeakReference<Activity>? = null

    fun setAdActivityRef(adActivityRef: WeakReference<Activity>?) {
        this.adActivityRef = adActivityRef
    }

    fun getAdActivityRef(): WeakReference<Activity>? {
        return adActivityRef
    }

    fun getCurrentActivity(): Activity? {
        return adActivityRef?.get()
    }

    fun setInBackground(inBackground: Boolean) {
        this.inBackground = inBackground
    }

    private var inBackground = true

    fun getInBackground(): Boolean {
        return inBackground
    }

    private var firstSession = true

    fun setFirstSession(firstSession: Boolean) {
        this.firstSession = firstSession
    }

    fun getFirstSession(): Boolean {
        return firstSession
    }

//======================Adjust======================

    private val adjustAppToken = DeviceInfo.getAppToken()

    fun getAdjustAppToken(): String {
        return adjustAppToken
    }

    /**
     * Copy-on-write, so the attribution callback can add entries while a report coroutine drains
     * the list.
     */
    val adjustAttributions = CopyOnWriteArrayList<JSONObject>()

    private val shareRepository = ShareRepository()

    /**
     * attribution!! throws on null. That is caught and logged, so a null attribution is neither
     * queued nor starts a report.
     */
    private fun onAdjustAttribution(attribution: AdjustAttribution?) {
        try {
            Logger.debug(TAG, "AdjustAnalytic::onAttributionChanged call $attribution")
            val attrs = attribution!!.attributionToJson()
            if (null != attrs) {
                adjustAttributions.add(attrs)
            }
            reportAdjustAttribution()
        } catch (t: Throwable) {
            Logger.debug(TAG, "AdjustAnalytic::onAttributionChanged crash : ${t.message}")
        }
    }

    /**
     * Does nothing while inBackground is true or the queue is empty. Queued items stay until
     * ForegroundHelper calls this again on the next session start.
     */
    fun reportAdjustAttribution() {
        Logger.debug(
            TAG,
            "reportAdjustAttribution current is foreground : ${!inBackground} ," +
                    "data size is ${adjustAttributions.size}"
        )
        if (inBackground) {
            return
        }
        if (adjustAttributions.size <= 0) {
            return
        }
        scope.launch {
            try {
                val dataArray = JSONArray()
                // forEach walks a snapshot, so removing during the walk is allowed. Items added
                // after the snapshot stay queued for a later call.
                adjustAttributions.forEach {
                    dataArray.put(it)
                    adjustAttributions.remove(it)
                }
                Logger.debug(TAG, "reportAdjustAttribution report data is : $dataArray")
                shareRepository.reportAdjustAttrs(dataArray)
            } catch (t: Throwable) {
                Logger.debug(TAG, "reportAdjustAttribution crash : ${t.message}")
            }
        }
    }

//=========Notify Open==============

    fun reportNotifyOpen() {
        // Reads the notification permission state from the app context off the main thread and
        // sends it together with the first-open flag. Any error is only logged.
        scope.launch {
            try {
                val notifyEnable = NotificationManagerCompat.from(ContextProvider.get())
                    .areNotificationsEnabled()
                Logger.debug(TAG, "reportNotifyOpen current notify is $notifyEnable")
                shareRepository.reportNotifyOpen(notifyEnable, PushAlertSystemHelper.getFirstOpenFlag())
            } catch (t: Throwable) {
                Logger.debug(TAG, "reportNotifyOpen crash ${t.message}")
            }
        }
    }
}
