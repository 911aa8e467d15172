/*
 * Keeps a newest-first list of recorded post ids with times, persisted as JSON in shared
 * preferences. init must run first: it starts the worker thread whose handler runs insert,
 * addPidToFront and clearAsync, and until then those calls do nothing because handler is null. It
 * also loads the saved list on an IO coroutine. Inserts remove older entries for the same post,
 * add the new one at the front, cap the list at 200 and save every 10 changes. getPage reads
 * 20-entry slices, and release stops the worker.
 */
package com.garnenix.us.maga.ui.history

import android.os.Handler
import android.os.HandlerThread
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.auth.AuthManager
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppLogger
import unnamed.HistoryPage
import unnamed.HistoryRecordPolicy
import java.util.concurrent.LinkedBlockingDeque

object PostHistoryManager {
    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance: PostHistoryManager get() = this
    private const val TAG = "PostHistoryManager"
    private const val FLUSH_CACHE_SIZE = 10
    private const val MAX_CACHE_SIZE = 200
    private const val PAGE_SIZE = 20
    private const val KEY_CACHE = "key_cache"
    private const val KEY_POST_HISTORY = "pref_post_history"
    /**
     * Touched from the worker thread, IO coroutines and caller threads, hence a concurrent deque.
     */
    private val historyQueue = LinkedBlockingDeque<PidTime>()

    /**
     * Changes since the last save; insert resets it after each save.
     */
    private var updateCount = 0

    private var workerThread: HandlerThread? = null
    private var handler: Handler? = null


    /**
     * Stores the whole queue under KEY_CACHE, the same key init reads back; apply writes
     * asynchronously.
     */
    private fun saveToPrefs() {
        UiUtils.getPreferences(MagaSharedPreferences.PostHistory)
            .edit()
            .putString(
                KEY_POST_HISTORY,
                JsonUtil.toJson(toJsonObject(KEY_CACHE, historyQueue))
            )
            .apply()
    }


    private fun toJsonObject(key: String, value: Any): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }


    /**
     * Each guard returns silently: missing action, post or member, the current member's own post,
     * or an action the policy does not record.
     */
    private fun insert(post: Post?, action: String?) {
        if (action == null) {
            return
        }
        if (post == null) {
            return
        }
        if (post.member == null) {
            return
        }
        if (post.authorId == AuthManager.getMemberId()) {
            AppLogger.d(TAG, "insert one but it is my post : " + post.authorId)
            return
        }
        if (!HistoryRecordPolicy.isNeedRecordToHistory(action)) {
            AppLogger.d(TAG, "insert one but it is my post isNeedRecordToHistory false")
            return
        }
        // Matches are collected first and removed afterwards, so a re-recorded post moves to the
        // front with a new time: [B, A] plus A gives [A, B].
        val needRemove = mutableListOf<PidTime>()
        historyQueue.forEach {
            if (post.postId == it.pid) {
                needRemove.add(it)
            }
        }
        if (needRemove.isNotEmpty()) {
            AppLogger.d(TAG, "insert one contains，repos add to first")
            historyQueue.removeAll(needRemove)
        }
        val pidTime = PidTime(post.postId, System.currentTimeMillis())
        historyQueue.addFirst(pidTime)

        // Adding the 201st entry drops the oldest one at the end.
        while (historyQueue.size > MAX_CACHE_SIZE) {
            AppLogger.d(TAG, "insert one max over，remove last")
            historyQueue.removeLast()
        }
        updateCount++

        AppLogger.d(TAG, "insert one update count is $updateCount, history size is ${historyQueue.size}")

        // Ten recorded inserts lead to one preference write.
        if (updateCount >= FLUSH_CACHE_SIZE) {
            AppLogger.d(TAG, "insert one flushDataToLocal")
            saveToPrefs()
            // 清空计数器
            updateCount = 0
        }
    }

    fun init() {
        workerThread = HandlerThread("HistoryManager").apply { start() }
        workerThread?.looper?.let { handler = Handler(it) }

        // Loading is asynchronous, so getPage called before it finishes sees fewer entries, and
        // loaded entries go after any inserted meanwhile.
        GlobalScope.launch(Dispatchers.IO) {
            val json =
                JsonUtil.parseJSONObject(UiUtils.getPreferences(MagaSharedPreferences.PostHistory).getString(
                    KEY_POST_HISTORY,
                    ""))
            // When parsing yields null or has no KEY_CACHE array, nothing is loaded and the queue
            // stays as it is.
            val listStr = json?.optJSONArray(KEY_CACHE)
            listStr?.let {
                JsonUtil.parseList(it.toString(), PidTime::class.java)?.forEach { pidTime ->
                    historyQueue.add(pidTime)
                }
            }
            AppLogger.d(TAG, "init in GlobalScope size is : ${historyQueue.size}")
        }
    }

    fun insertDelayed(post: Post?, action: String?, delayMillis: Long) {
        // This removes every queued callback, including pending addPidToFront or clearAsync work,
        // so only the latest delayed insert remains.
        cancelPending()
        handler?.postDelayed({ insert(post, action) }, delayMillis)
    }

    /**
     * With 45 entries, start 20 gives entries 20 to 39, next index 40 and hasMore true; start 40
     * gives 40 to 44, next 45, hasMore false.
     */
    fun getPage(startIndex: Int): HistoryPage? {
        if (startIndex < 0) {
            return null
        }
        val total = historyQueue.size
        if (total == 0) {
            return null
        }

        if (startIndex >= total) {
            return null
        }

        val fromIndex = minOf(startIndex, total)
        val toIndex = minOf(fromIndex + PAGE_SIZE, total)

        // Slices a snapshot copy, so later queue changes do not alter the returned page.
        val pagedList = historyQueue.toList().subList(fromIndex, toIndex)
        val hasMore = toIndex < total

        return HistoryPage(pagedList, toIndex, hasMore)
    }


    fun forceFlushDataToLocal() {
        if (updateCount > 0) {
            // Saves on an IO coroutine, only when changes have been counted.
            GlobalScope.launch(Dispatchers.IO) {
                saveToPrefs()
            }
        }
    }

    private fun clearHistory() {
        // 清除本地 sp 存储
        UiUtils.getPreferences(MagaSharedPreferences.PostHistory)
            .edit()
            .remove(KEY_POST_HISTORY)
            .apply()
        // 清空内存
        historyQueue.clear()
    }

    fun cancelPending() {
        handler?.removeCallbacksAndMessages(null)
    }

    fun release() {
        cancelPending()
        // Quitting drops messages not yet run; with handler set to null, later posts are ignored
        // until init runs again.
        workerThread?.quit()
        handler = null
    }

    /**
     * Each call counts as one change even when pid is null, and at 3 or more counted changes it
     * starts the asynchronous save.
     */
    fun addPidToFront(pid: Long?) {
        // 在工作线程上移除该 pid 的已有记录，累计变更数达到 3 时落盘
        handler?.post {
            if (pid != null) {
                val needRemove = mutableListOf<PidTime>()
                historyQueue.forEach {
                    if (pid == it.pid) {
                        needRemove.add(it)
                    }
                }
                if (needRemove.isNotEmpty()) {
                    AppLogger.d(TAG, "insert one contains，repos add to first")
                    historyQueue.removeAll(needRemove)
                }
            }

            updateCount++
            if (updateCount >= 3) {
                forceFlushDataToLocal()
            }
        }
    }

    fun clearAsync() {
        // Running on the worker orders the clear after any inserts already queued.
        handler?.post { clearHistory() }
    }


}
