/*
 * Runs the Google Mobile Ads SDK setup until it succeeds once, then starts fetching ads. initAdMob
 * schedules MobileAds.initialize on an RxJava io thread. While that attempt is pending, callbacks
 * from later calls wait in waitingListeners, and once initialized is set, later calls return at
 * once. When the SDK reports completion, onInitFinished logs each adapter's status and notifies
 * the first caller, then the waiting ones. It then starts AdMobDelegate.fetchAllAds on another io
 * task and clears subscription and initRunning.
 */
package com.solvevio.advertisement.admob

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.solvevio.json.JsonUtil

import com.garnenix.us.maga.delegate.AdMobInitCallback
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.Logger as AppLogger

object AdMobInitHelper {

    private const val TAG = "AdMobInitHelper"

    @Volatile
    private var initRunning = false

    @Volatile
    var initialized = false

    @Volatile
    private var subscription: Subscription? = null

    @Volatile
    var enterForeground: Boolean = false

    @Volatile
    var forceInitFetch: Boolean = false

    // Listeners of calls made while an init is in flight; told when that init finishes.
    private val waitingListeners = CopyOnWriteArrayList<AdMobInitCallback>()

    fun initAdMob(context: Context, success: AdMobInitCallback?) {
        AppLogger.debug(TAG, "initAdMob${Thread.currentThread().name}")
        // A subscription that is still live means an init is queued or running. The flag stays set
        // until the init finishes or fails.
        subscription?.let {
            initRunning = initRunning || !it.isUnsubscribed
        }
        // Repeat calls while an init is in flight wait for it; after one finished, they do nothing.
        if (initRunning || initialized) {
            AppLogger.debug(
                TAG,
                "initAdMob is running = $initRunning or isInit = $initialized"
            )
            // Waiting callbacks are dropped only after a successful init; if an attempt throws,
            // they stay in the list and are told by a later successful one.
            if (!initialized && success != null) waitingListeners.add(success)
            return
        }
        initRunning = true
        subscription = Observable.just(true)
            .subscribeOn(Schedulers.io())
            .subscribe {
                try {
                    AppLogger.debug(TAG, "start admob init ${Thread.currentThread().name}")
                    MobileAds.initialize(context.applicationContext) {
                        onInitFinished(success, it)
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                    // Only initRunning is reset, and initialized stays false, so a later initAdMob
                    // call starts a fresh attempt.
                    initRunning = false
                }
            }

    }

    private fun onInitFinished(listener: AdMobInitCallback?, s: InitializationStatus) {
        AppLogger.debug(TAG, "init finish")
        AppLogger.debug(TAG, JsonUtil.toJson(s.adapterStatusMap))
        val statusMap = s.adapterStatusMap
        if (statusMap.isNotEmpty()) {
            val ite = statusMap.keys.iterator()
            while (ite.hasNext()) {
                val adapterClass = ite.next()
                val status = statusMap[adapterClass]
                if (status == null) {
                    AppLogger.debug(TAG, "AdapterName : $adapterClass isNull")
                } else {
                    AppLogger.debug(
                        TAG,
                        "AdapterName : $adapterClass  Description : ${status.description}  Latency : ${status.latency}"
                    )
                }
            }
        }
        // This is set before any callback runs, so a callback that calls initAdMob again returns
        // at once instead of queuing itself.
        initialized = true
        listener?.onInitSuccess()
        waitingListeners.forEach { it.onInitSuccess() }
        // Emptying the list means each waiting callback is told at most once.
        waitingListeners.clear()
        AppLogger.debug(
            TAG,
            "isForceInitFetch is $forceInitFetch and isEnterForeground is $enterForeground"
        )
        // Fetching runs as its own io task, so the thread delivering the SDK completion callback
        // is not held up by it.
        Observable.just(true)
            .subscribeOn(Schedulers.io())
            .subscribe {
                AppLogger.debug(
                    TAG,
                    "admob is start fetchAllAds ${Thread.currentThread().name}"
                )
                AdMobDelegate.fetchAllAds()
            }
        // After success both are reset, and initialized alone stops further attempts.
        subscription = null
        initRunning = false
    }
}
