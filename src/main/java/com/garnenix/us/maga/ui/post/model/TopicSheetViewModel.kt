/*
 * Backs a topic-picking sheet: it loads topic categories, pages topic lists per tab tag, reads
 * recent topics from the local database, creates topics, and runs keyword search with a short
 * debounce. List loads run in viewModelScope and share pageState keyed by tag, so loadTopics
 * resets a tag and loadMoreTopics continues from what it stored. Search goes through a main-looper
 * Handler: each call drops any pending request, updates the single SearchTask, and after
 * SEARCH_INTERVAL ms the task launches on a private Default-dispatcher scope. The topics kept by
 * loadHistory are sent with later searches as exclusions.
 */
package com.garnenix.us.maga.ui.post.model

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.TopicSearchPageResult
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.storage.AppDatabase
import com.solvevio.json.JsonUtil
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.TopicRecord
import unnamed.MathUtil
import unnamed.TopicCreateResult
import unnamed.PagedResponse
import unnamed.TopicClassify
import unnamed.TopicPageResult
import unnamed.TopicSearchListener
import kotlin.coroutines.CoroutineContext

class TopicSheetViewModel: ViewModel(){

    companion object {

        const val SEARCH_REQUEST =  7

        /**
         * An empty cursor asks the server for the first page of results.
         */
        const val SEARCH_DEFAULT_NEXT_CB = ""

        /**
         * Debounce delay in milliseconds; three keystrokes 40 ms apart send only the last key, 100
         * ms after it.
         */
        const val SEARCH_INTERVAL = 100L

    }

    /**
     * Holds the latest search parameters between debounced runs; updateSearch and run are both
     * called on the main thread, so they do not race on these fields.
     */
    class SearchTask(
        private val scope : CoroutineScope,
        private val repository: TopicSearchRepository
    ) : Runnable {

        private lateinit var searchKey : String

        private var historyTopics : ArrayList<Topic>? = null

        /**
         * Paging cursor carried from one result page to the next request for the same key.
         */
        private var nextCb: String = SEARCH_DEFAULT_NEXT_CB

        private var searchJob : Job? = null

        private lateinit var searchListener : TopicSearchListener

        fun updateSearch(
            topics: ArrayList<Topic>?,
            key: String,
            isFirst: Boolean,
            listener: TopicSearchListener
        ) {
            historyTopics = topics
            searchKey = key
            searchListener = listener
            // A first page cancels the in-flight request and restarts paging, so a result for an
            // older key is not delivered through the new listener.
            if(isFirst) {
                searchJob?.cancel()
                nextCb = SEARCH_DEFAULT_NEXT_CB
            }
        }

        override fun run() {

            searchJob = scope.launch(block = {

                try {

                    // Names of the history topics, sent so the server leaves them out of the
                    // results.
                    val excludeTopics = arrayListOf<String>()

                    historyTopics?.forEach {
                        excludeTopics.add(it.name)
                    }

                    val result: TopicSearchPageResult = repository.searchTopic(
                        searchKey,
                        "",
                        nextCb, "createpostpage", excludeTopics
                    )

                    // Listener calls run on the main thread; ensureActive stops a job cancelled
                    // meanwhile before it delivers.
                    withContext(Dispatchers.Main){
                        ensureActive()
                        searchListener.result(
                            result.selectTopicsResult as MutableMap<String, Topic>?,
                            result.topics as MutableList<Topic>?,
                            result.isHot,
                            result.more == 1
                        )

                        // The cursor advances only when the response carries one; otherwise the
                        // next page request reuses the previous cursor.
                        if(!TextUtils.isEmpty(result.cursor))
                            nextCb = result.cursor!!
                    }

                } catch (error : Throwable) {
                    withContext(Dispatchers.Main){
                        // Only Exception subtypes reach the listener; an Error is passed as null.
                        searchListener.onError(error as? Exception)
                    }
                    error.printStackTrace()
                }
            })
        }
    }

    /**
     * Last page returned for each tab tag; its cursor (history) or offset (category) drives the
     * next loadMoreTopics call.
     */
    private val pageState = hashMapOf<String, PagedResponse<*>>()

    private val parentJob = Job()

    private val coroutineContext: CoroutineContext = Dispatchers.Default + parentJob

    private val scope = CoroutineScope(coroutineContext)

    private var topicClassifyJob : Job? = null

    private var topicListJob : Job? = null

    private val searchUIHandler : Handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {

            super.handleMessage(msg)

            when (msg.what) {
                //message_request_search_topic
                SEARCH_REQUEST -> {
                    searchTask.run()
                }
            }
        }
    }

    private val repository = TopicSearchRepository()

    private val searchTask = SearchTask(scope, repository)

    private var historyTopics : ArrayList<Topic>? = null

    fun cancel() {
        topicClassifyJob?.cancel()
        topicListJob?.cancel()
    }

    fun cancelSearch() {
        // Cancels running searches but leaves parentJob active, so later searches can still
        // launch; onCleared cancels the whole scope instead.
        coroutineContext.cancelChildren()
    }

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }

    /**
     * A null topic name returns without calling either callback.
     */
    fun createTopic(topic: String?, call: suspend ((Topic?)->Unit), error: suspend ((Throwable)->Unit)) {
        viewModelScope.launch {
            val topicName = topic ?: return@launch
            try {
                val response: TopicCreateResult? = repository.createTopic(topicName = topicName)
                call(response?.topic)
            } catch (t: Throwable) {
                t.printStackTrace()
                try {
                    // 话题已存在，直接返回话题
                    if(t is ClientErrorException) {
                        // A rejection with code -40 that carries a topic object is delivered
                        // through call as a success; if parsing that object fails, the original
                        // error goes to error.
                        val data: JSONObject? = t.errData()?.optJSONObject("topic")
                        if (data != null && !TextUtils.isEmpty(data.toString()) && t.errCode() == -40) {
                            val topic: Topic = JsonUtil.fromJson(data.toString(), Topic::class.java)
                            call(topic)
                            return@launch
                        }
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                // Refers to the outer exception, since the inner catch's variable is out of scope
                // here.
                error(t)
            }
        }
    }

    /**
     * Keeps at most three records, skipping any whose trimmed name matches one already kept, and
     * uses the oldest kept time as the next cursor. Example: records (A, 50), ("A ", 40), (B, 30)
     * keep A and B, giving cursor "30". The kept list also becomes the search exclusion list.
     */
    suspend fun loadHistory(time: Long): TopicPageResult {
        return withContext(Dispatchers.IO) {
            val history : List<TopicRecord>? = AppDatabase.getInstance().topicDao().queryHistory(time)
            val topics = arrayListOf<Topic>()
            var minParam = Long.MAX_VALUE
            history?.takeIf { it.isNotEmpty() }?.forEach {
                //限制3个
                if(topics.size == 3){
                    // Skips only this record; the loop goes on but adds nothing more.
                    return@forEach
                }

                var checkTitle = true

                try {

                    topics.forEach { item ->

                        if(it.topic.name.trim() == item.name.trim()) {
                            checkTitle = false
                        }
                    }

                } catch (t : Throwable) {
                    t.printStackTrace()
                }

                if(checkTitle) {
                    it.topic.flagged = true
                    topics.add(it.topic)
                    minParam = MathUtil.min(it.time, minParam)
                }
            }

            //history topics
            historyTopics = topics

            // "-1" when nothing was kept; loadMoreTopics reads it back as -1L.
            TopicPageResult(topics, if (minParam == Long.MAX_VALUE) "-1" else minParam.toString(), 1)
        }
    }

    /**
     * Load more topics
     */
    fun loadMoreTopics(tag: String, cid: Long, call: suspend ((PagedResponse<Topic>)->Unit), error: suspend ((Throwable)->Unit)) {
        // Cancelling the previous list job means only the most recent tab request can deliver.
        topicListJob?.cancel()
        topicListJob = viewModelScope.launch {
            try {
                val cursor = pageState[tag]?.cursor ?: ""
                val response = if (cid < 1) {
                    // An empty cursor (no stored state for this tag) becomes -1L.
                    loadHistory(if (cursor.isEmpty()) -1L else cursor.toLong())
                } else {
                    // For a category tab, loadTopics must have stored state for this tag first;
                    // without it this lookup throws and the error callback receives it.
                    repository.getTopicByClassify(cid, pageState[tag]!!.offset)
                }
                // A null list leaves pageState unchanged, so the same page can be requested again.
                if (response.list == null) {
                    error(EmptyResultException(getStringRes(R.string.no_more_data)))
                } else {
                    pageState[tag] = response
                    call(response)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                error(t)
            }
        }
    }

    /**
     * Load topic classify
     */
    fun loadTopicClassify(call: suspend (List<TopicClassify>)->Unit, error: suspend ((Throwable)->Unit)) {
        topicClassifyJob?.cancel()
        topicClassifyJob = viewModelScope.launch {
            try {
                val response = repository.getTopicClassify(JSONObject())
                val list = arrayListOf<TopicClassify>()
                // A null list from the server yields an empty list rather than an error.
                response.list?.forEach { list.add(it) }
                call(list)
            } catch (t: Throwable) {
                t.printStackTrace()
                error(t)
            }
        }
    }

    /**
     * Load topics by cid
     */
    fun loadTopics(tag: String, cid: Long, call: suspend ((PagedResponse<Topic>)->Unit), error: suspend ((Throwable)->Unit)) {
        topicListJob?.cancel()
        topicListJob = viewModelScope.launch {
            try {
                // Clears the tag first, so a failed load leaves no stale cursor for
                // loadMoreTopics.
                pageState.remove(tag)
                val response = if (cid < 1) {
                    // Long.MAX_VALUE as the starting time for the first history page.
                    loadHistory(Long.MAX_VALUE)
                } else {
                    repository.getTopicByClassify(cid, 0L)
                }
                if (response.list == null) {
                    error(EmptyResultException(getStringRes(R.string.no_more_data)))
                } else {
                    pageState[tag] = response
                    call(response)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                error(t)
            }
        }
    }

    /**
     * Later searches then send no exclusions until loadHistory runs again.
     */
    fun resetHistorySearch() {
        historyTopics = null
    }

    fun search(keyWord: String, listener: TopicSearchListener){
        search(keyWord, true, listener)
    }

    fun search(keyWord: String, isFirst: Boolean, listener: TopicSearchListener){

        // Dropping the pending request restarts the debounce delay on every keystroke.
        if (searchUIHandler.hasMessages(SEARCH_REQUEST)) {
            searchUIHandler.removeMessages(SEARCH_REQUEST)
        }

        // The exclusion list is captured now; a later loadHistory does not change a search already
        // queued.
        searchTask.updateSearch(historyTopics, keyWord, isFirst, listener)
        searchUIHandler.sendEmptyMessageDelayed(SEARCH_REQUEST, SEARCH_INTERVAL)
    }
}
