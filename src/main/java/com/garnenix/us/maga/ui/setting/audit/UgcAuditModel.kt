/*
 * Backs a screen that loads a list of posts for audit, tracks each post's loaded status, edited
 * status and chosen topic by post id, and submits all three as JSON maps. ugcPostList clears and
 * reseeds the maps, so it has to finish before submit sends meaningful origins and contents. Topic
 * search goes through a main-looper Handler: search stores the request in SearchTask and posts
 * message 7, and the handler then calls SearchTask.run, which launches the network call in
 * viewModelScope.
 */
package com.garnenix.us.maga.ui.setting.audit

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.ui.post.model.TopicSearchRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.TopicSearchListener

class UgcAuditModel : BaseViewModel() {

    private val repository = UgcAuditRepository()

    /**
     * Current status per post id, seeded from the loaded list and changed by refreshStatus; sent
     * as contents_map.
     */
    private val mapSubmit = HashMap<Long, Int>()

    /**
     * Status as loaded, sent as origins_map so the request carries both the old and the new status
     * for each post.
     */
    private val mapInit = HashMap<Long, Int>()

    /**
     * Topic id chosen per post, sent as pt_map; saveModifyTopic ignores the call if either id is
     * null.
     */
    private val mapTopic = HashMap<Long, Long>()

    private var historyTopics: ArrayList<Topic>? = null

    private val topicRepository: TopicSearchRepository = TopicSearchRepository()

    private val searchTask = SearchTask(viewModelScope, topicRepository)

    /**
     * Bound to the main looper, so searchTask.run is always started on the main thread; message
     * code 7 is shared with search and onCleared.
     */
    private val taskHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                7 -> {
                    searchTask.run()
                }
            }
        }
    }

    fun refreshStatus(id: Long, status: Int) {
        mapSubmit[id] = status
    }

    fun saveModifyTopic(id: Long?, topicId: Long?) {
        if (id == null || topicId == null) return
        mapTopic[id] = topicId
    }

    fun search(keyWords: String, isRefresh: Boolean, searchListener: TopicSearchListener) {
        // Debounce: a pending search is replaced by the latest one and runs after 100 ms
        if (taskHandler.hasMessages(7)) {
            taskHandler.removeMessages(7)
        }
        // Parameters are stored before the message is scheduled, so the delayed run uses whatever
        // startSearch last received; isRefresh resets paging to the first page.
        searchTask.startSearch(historyTopics, keyWords, isRefresh, searchListener)
        taskHandler.sendEmptyMessageDelayed(7, 100)
    }

    override fun onCleared() {
        super.onCleared()
        // Drops a pending search so the main-looper handler does not run it after the ViewModel is
        // cleared.
        taskHandler.removeMessages(7)
    }


    fun submit(call: () -> Unit, error: (Throwable) -> Unit = {}) {
        viewModelScope.launch {
            try {
                val submit = JSONObject()
                // Long keys become strings for JSON, e.g. post 42 with status 1 becomes "42": 1.
                submit.put("contents_map", JSONObject(mapSubmit.mapKeys { it.key.toString() }))
                submit.put("origins_map", JSONObject(mapInit.mapKeys { it.key.toString() }))
                submit.put("pt_map", JSONObject(mapTopic.mapKeys { it.key.toString() }))
                repository.submitAudit(submit)
                // Reached only if submitAudit returned without throwing; any exception goes to
                // error instead.
                call.invoke()
            } catch (e: Exception) {
                error.invoke(e)
            }
        }
    }

    fun ugcPostList(call: (List<Post>) -> Unit, error: (Throwable) -> Unit = {}) {
        viewModelScope.launch {
            try {
                val result = repository.fetchUgcList()
                val list = result.getList()
                // A null or empty list is reported as an error, and the maps keep the previous
                // load's contents.
                if (list == null || list.isEmpty()) {
                    error.invoke(Throwable("empty Data"))
                    return@launch
                }
                // Cleared before refilling so posts from an earlier load do not leak into the next
                // submit; topic choices are discarded too.
                mapInit.clear()
                mapSubmit.clear()
                mapTopic.clear()
                list.forEach {
                    // Both maps start equal, so an unedited post is submitted with the same status
                    // in origins_map and contents_map.
                    mapInit[it.postId] = it.status
                    mapSubmit[it.postId] = it.status
                }
                call.invoke(list)
            } catch (e: Exception) {
                error.invoke(e)
            }
        }
    }

    class SearchTask(private val scope: CoroutineScope, private val repository: TopicSearchRepository) :
        Runnable {

        private var topics: ArrayList<Topic>? = null
        private lateinit var searchKey: String
        private lateinit var searchListener: TopicSearchListener
        /**
         * Empty means the first page; later pages use the cursor from the previous result.
         */
        private var pageToken: String = ""

        fun startSearch(
            topics: ArrayList<Topic>?,
            keyWords: String,
            isRefresh: Boolean,
            searchListener: TopicSearchListener
        ) {
            this.topics = topics
            this.searchKey = keyWords
            this.searchListener = searchListener
            if (isRefresh) {
                pageToken = ""
            }
        }

        override fun run() {
            // Captures the keyword at run time so the response handler can tell whether
            // startSearch changed it while the request was in flight.
            val key = searchKey
            scope.launch {
                try {
                    val selectTopics = ArrayList<String>()
                    topics?.forEach {
                        selectTopics.add(it.name)
                    }
                    val result =
                        repository.searchTopic(
                            searchKey,
                            "",
                            pageToken,
                            "createpostpage",
                            selectTopics
                        )
                    withContext(Dispatchers.Main) {
                        searchListener.result(
                            result.selectTopicsResult?.toMutableMap(),
                            result.topics?.toMutableList(),
                            result.isHot,
                            result.more == 1
                        )
                        // The cursor is kept only when the keyword is unchanged and the cursor is
                        // non-empty; otherwise pageToken stays as it was.
                        if (key == searchKey && !TextUtils.isEmpty(result.cursor)) {
                            pageToken = result.cursor!!
                        }
                    }
                } catch (e: Throwable) {
                    withContext(Dispatchers.Main) {
                        // A Throwable that is not an Exception reaches the listener as null.
                        searchListener.onError(e as? Exception)
                    }
                    e.printStackTrace()
                }
            }
        }
    }
}
