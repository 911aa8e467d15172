/*
 * Uploads cached video insight records in batches on a dedicated handler thread. doSync takes up
 * to 100 or 200 keys from InsightCache and sends the InsightVideo ones with device info through
 * InsightApi. Those keys are deleted only after the upload returns; other keys are deleted at
 * once. A success queues the next run after syncIntervalMillis and a failure queues a backoff
 * retry, and @Synchronized keeps runs from overlapping across threads.
 */
package cn.melbezo.frodo.insight.sync

import android.os.Handler
import android.os.Message
import cn.melbezo.frodo.insight.FrodoInsight
import cn.melbezo.frodo.insight.InsightKey
import cn.melbezo.frodo.insight.api.InsightApi
import cn.melbezo.frodo.insight.entity.InsightDevice
import cn.melbezo.frodo.insight.entity.InsightVideo
import cn.melbezo.frodo.insight.procesor.InsightCrashProc
import cn.melbezo.frodo.insight.sync.storage.InsightCache
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import unnamed.InsightDeviceFactory
import unnamed.SyncHandlerThread
import java.util.concurrent.TimeUnit
import kotlin.math.pow

internal object InsightSync {
    /**
     * Delay between successful runs, three minutes unless reassigned; it is read each time a run
     * is queued.
     */
    var syncIntervalMillis = TimeUnit.SECONDS.toMillis(180)
    private const val SYNC_TASK_WHAT = 7007
    private val syncTask = Runnable {
        doSync()
    }
    private var retryCount = 0

    /**
     * The first access starts the thread and posts one dispatchSync ten seconds later, which
     * begins the cycle; later runs arrive as SYNC_TASK_WHAT messages that handleSyncMessage
     * handles.
     */
    private val handler: Handler by lazy {
        SyncHandlerThread().apply {
            start()
        }.run {
            Handler(looper) { msg ->
                handleSyncMessage(msg)
            }.apply {
                postDelayed({
                    postSyncTask()
                }, 10 * 1000)
            }
        }
    }

    @JvmOverloads
    fun dispatchSync(sync: Boolean = false) {
        if (sync) triggerSync(syncTask) else handler.run {
            // Posted as a plain Runnable, so hasMessages(SYNC_TASK_WHAT) does not see it, and a
            // scheduled run may still be pending.
            post(syncTask)
        }
    }


    @Synchronized
    private fun doSync() {
        InsightCrashProc.sendCrashReport()
        val count = InsightCache.size
        if (count == 0L) return

        // Batch size doubles when the cache is over half full: with capacity 1000 and 600 entries,
        // 200 keys are taken; with 400 entries, 100.
        val len = if (count > InsightCache.maxSize / 2) 200 else 100
        val keys = InsightCache.keys
        if (keys.isNullOrEmpty()) return

        val end = len.coerceAtMost(keys.size)
        val subKey = keys.copyOfRange(0, end)

        val removeKeyItemList = ArrayList<String>()
        val jsonArray = JSONArray()

        // Any key that is not VIDEO-prefixed, holds no InsightVideo, or whose read throws is
        // removed at once, so later runs do not read it again.
        subKey.forEach {
            try {
                if (it != null && it.startsWith(InsightKey.VIDEO.name)) {
                    val item = InsightCache.getItem(it)
                    if (item is InsightVideo) {
                        jsonArray.put(item.toJson())
                        removeKeyItemList.add(it)
                    } else {
                        InsightCache.removeItems(it)
                    }
                } else {
                    InsightCache.removeItems(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                InsightCache.removeItems(it)
            }
        }


        kotlin.runCatching {
            if (jsonArray.length() > 0) {
                val device = InsightDeviceFactory.create(FrodoInsight.getAppContext())
                val adapter = Moshi.Builder().build().adapter(InsightDevice::class.java)
                val json = adapter.toJson(device)
                val jsonObject = JSONObject(json!!)
                jsonObject.put("list", jsonArray)
                runBlocking {
                    InsightApi.videoReport(jsonObject)
                }
                // Removal comes only after videoReport returns, so if it throws the batch stays
                // cached for the next attempt.
                InsightCache.removeItems(*removeKeyItemList.toTypedArray())
            }
        }.onFailure {
            it.printStackTrace()
        }.runCatching {
            getOrThrow()
            if (!handler.hasMessages(SYNC_TASK_WHAT)) {
                handler.sendEmptyMessageDelayed(
                    SYNC_TASK_WHAT,
                    syncIntervalMillis
                )
            }
            retryCount = 0
        }.onFailure {
            it.printStackTrace()
            if (retryCount < 3) {
                retryCount++
                handler.removeMessages(SYNC_TASK_WHAT)
                // The delay is 2^retryCount times ten seconds, so 20 s, 40 s and 80 s for retries
                // one to three; removeMessages first lets the retry replace a pending interval
                // run.
                if (retryCount > 0 || InsightCache.size > 100) {
                    // Exponential backoff, never shorter than five seconds
                    scheduleSync(
                        (2.0.pow(retryCount.toDouble()) * TimeUnit.SECONDS.toMillis(10)).toLong()
                            .coerceAtLeast(TimeUnit.SECONDS.toMillis(5))
                    )
                }
            } else {
                // After three retries the normal interval is used, and retryCount stays at three
                // until a run succeeds.
                scheduleSync(syncIntervalMillis)
            }
        }
    }

    private fun triggerSync(r: Runnable) {
        r.run()
    }

    /**
     * Does nothing while a scheduled run is pending, so repeated calls do not stack messages.
     */
    fun scheduleSync(delay: Long) {
        if (!handler.hasMessages(SYNC_TASK_WHAT)) {
            handler.sendEmptyMessageDelayed(SYNC_TASK_WHAT, delay)
        }
    }

    private fun handleSyncMessage(msg: Message): Boolean {
        when (msg.what) {
            SYNC_TASK_WHAT -> {
                doSync()
                return true
            }
        }
        return false
    }

    private fun postSyncTask() {
        dispatchSync()
    }
}
