/*
 * Backs a search screen: it runs topic, member and combined searches through two repositories and
 * keeps a short in-memory list of recent search terms, which it loads from and saves to shared
 * preferences as JSON. Each first-page search stores its response in one of three maps, keyed by
 * the query string. The matching "More" method takes that response out to read the next cursor or
 * offset, then stores the new response. Results go back through suspend callbacks launched on
 * viewModelScope, and thrown errors are printed and reported as (false, null). History is edited
 * in memory and is written to preferences only by insertHistoryWithSp.
 */
package com.garnenix.us.maga.ui.search.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import cn.melbezo.frodo.api.model.TopicSearchPageResult
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.ui.post.model.TopicSearchRepository
import com.garnenix.us.maga.ui.search.entity.SearchHistoryList
import com.garnenix.us.maga.ui.search.entity.SearchHistorySp
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.SearchContentResult
import unnamed.ListLoadCallback
import unnamed.Logger
import unnamed.PageResponse
import unnamed.SearchHistory
import unnamed.SearchMoreTopic
import kotlin.math.min

class SearchViewModel : BaseViewModel() {
    private val repository = SearchRepository()
    private val repositoryTopic = TopicSearchRepository()

    var searchContent = MutableLiveData<String>()

    /**
     * Kept apart from viewModelScope and used only for preference reads and writes, so that work
     * runs on the IO dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Holds the last topic response for each exact query string, and searchTopicMore reads its
     * cursor from here. A query that differs in any character starts paging from an empty cursor.
     */
    private val pageStateTopic = HashMap<String, TopicSearchPageResult>()

    /**
     * Holds the last combined response for each query, and searchContentMore reads its integer
     * offset from here.
     */
    private val pageStateComplex = HashMap<String, SearchContentResult>()

    /**
     * Holds the last member response for each query, and searchMemberMore reads its nextCursor
     * from here.
     */
    private val pageStateMember = HashMap<String, PageResponse>()

    // 记录单次保存历史记录的最大数目 多出来的做删除
    private val MAX_RECORD_COUNT = 3

    // 最近搜索历史列表
    var historyList = mutableListOf<SearchHistorySp>()
        /**
         * Callers can read and mutate the list, but only this class can swap in a new list object.
         */
        private set

    /**
     * Set to null in onDestroy.
     */
    private var historyListener: ListLoadCallback<SearchHistory>? = null

    /**
     * Stored by searchHistoryWithSp so that both clear methods can push the list again.
     */
    private var historyListenerWithSp: ListLoadCallback<SearchHistorySp>? = null

    private var pageChangeListener: PageChangeListener? = null

    /**
     * Key of the single preference entry that holds the whole history list as one JSON string.
     */
    private val SEARCH_HISTORY_KEY = "search_history_key"

    /**
     * 从sp中获取数据更新到内存里
     */
    fun updateHistoryList() {
        // Read synchronously on the caller's thread, unlike the writes, which run on the IO scope.
        val string = UiUtils.getPreferences(MagaSharedPreferences.SearchHistory)
            .getString(SEARCH_HISTORY_KEY, "")
        // An empty or missing value leaves the in-memory list as it is. It does not clear the
        // list.
        if (string.isNullOrEmpty()) return
        try {
            // Parse errors are swallowed, so corrupt JSON also leaves the current list in place.
            val fromJson = JsonUtil.fromJson(string, SearchHistoryList::class.java)
            if (!fromJson?.list.isNullOrEmpty()) {
                // Replaces the list object, so any caller holding the old reference will not see
                // the loaded entries.
                historyList = fromJson?.list as MutableList<SearchHistorySp>
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 通知切换页面
     */
    fun changeViewPage(page: Int) {
        // Does nothing until setPageChangeListener has been called.
        pageChangeListener?.pageTo(page)
    }

    /**
     * Clears memory only. The stored JSON stays until insertHistoryWithSp or clearHistoryWithSp
     * runs.
     */
    fun clearHistoryList() {
        historyList.clear()
        Logger.log("SearchViewModel", "clear historyList")
        // 删除后重新回调一遍监听
        historyListenerWithSp?.also {
            // Pushes the now-empty list so the UI empties without a reload.
            searchHistoryWithSp(it)
        }
    }

    /**
     * 清除sp里的缓存
     */
    fun clearHistoryWithSp(){
        // Blanks the stored JSON but not historyList, so the listener notified afterwards receives
        // whatever the in-memory list still holds.
        scope.launch {
            UiUtils.getPreferences(MagaSharedPreferences.SearchHistory)
                .edit()
                .putString(SEARCH_HISTORY_KEY,"")
                .apply()
            // Switches to Main before calling the listener, because the write ran on an IO thread.
            withContext(Dispatchers.Main) {
                historyListenerWithSp?.also {
                    searchHistoryWithSp(it)
                }
            }
        }
    }

    /**
     * 插入一条历史记录 会有最大数目
     */
    fun insertHistoryToList(content: String, maxRecordCount: Int = MAX_RECORD_COUNT) {
        // Example with a limit of 3 and the list [a(t3), b(t2), c(t1)]: inserting "d" drops c and
        // gives [d, a, b]. Inserting "b" afterwards moves it to the front with a new time, giving
        // [b, d, a], with no sort and no trimming.
        val newHistory = SearchHistorySp(
            null,
            content = content,
            updateTime = System.currentTimeMillis()
        )
        var findIndex = -1
        // 更新已有的索引或追加
        historyList.forEachIndexed { index, e ->
            if (e.content == content) {
                // If the same text appears more than once, the last match wins and only that one
                // entry is removed.
                findIndex = index
            }
        }
        if (findIndex != -1) {
            historyList.removeAt(findIndex)
            historyList.add(0, newHistory)
            return
        } else {
            // Sorts newest first, so the last index holds the oldest entry, which is the one
            // trimmed below.
            if (historyList.size > 1) {
                historyList.sortWith(HistoryTimeComparator())
            }
            // A limit of zero or less turns trimming off.
            if (maxRecordCount > 0) {
                if (historyList.isNotEmpty()) {
                    if (historyList.size + 1 > maxRecordCount) {
                        // Removes exactly one entry. A list already longer than the limit keeps
                        // its length, for example 5 entries with a limit of 3 stay at 5.
                        historyList.removeAt(historyList.size - 1)
                        Logger.log(
                            "SearchViewModel",
                            "insert one history more than [$maxRecordCount] Delete $content"
                        )
                    }
                }
            }
            historyList.add(0, newHistory)
        }
        Logger.log("SearchViewModel", "insert one history content -> [$content]")
    }

    class HistoryTimeComparator : Comparator<SearchHistorySp> {
        override fun compare(o1: SearchHistorySp, o2: SearchHistorySp): Int {
            // The arguments are swapped so a larger updateTime sorts first, giving descending
            // order.
            return compareValues(o2.updateTime, o1.updateTime)
        }
    }

    /**
     * 将历史记录列表存入到sp中
     */
    fun insertHistoryWithSp(){
        // This writes historyList as it is when this is called. insertHistoryToList changes
        // memory only, so this must be called to persist.
        val snapshot = historyList.toMutableList()
        // The snapshot is serialised on the IO scope. Failures during serialisation or writing are
        // ignored.
        scope.launch {
            try{
                UiUtils.getPreferences(MagaSharedPreferences.SearchHistory)
                    .edit()
                    .putString(SEARCH_HISTORY_KEY,JsonUtil.toJson(SearchHistoryList(snapshot)))
                    .apply()
                Logger.log("SearchViewModel","history list save to sp")
            }catch (e:Exception){}
        }
    }

    /**
     * Drops listener references only. History and the three page-state maps are kept.
     */
    fun onDestroy() {
        historyListener = null
        historyListenerWithSp = null
        pageChangeListener = null
    }

    // 切换页面
    interface PageChangeListener {
        fun pageTo(page: Int)
    }

    /**
     * Always requests the first page with an empty cursor. A response whose "more" field equals 1
     * means further pages exist.
     */
    fun searchTopic(content: String, call: suspend (hasMore: Boolean, topics: MutableList<Topic>?) -> Unit) {
        viewModelScope.launch {
            try {
                // setValue must run on the main thread, and viewModelScope launches on the Main
                // dispatcher.
                searchContent.setValue(content)
                val model = mutableListOf<Topic>()
                val topicResult = repositoryTopic.searchTopic(
                    topicName = content,
                    nextCb = "",
                    cursor = "",
                    from = "searchpage",
                    historySearchTopics = null
                )
                if (!topicResult.topics.isNullOrEmpty()) {
                    model.addAll(topicResult.topics!!)
                    // Stored only when topics come back non-empty. Otherwise a later
                    // searchTopicMore for this string starts from an empty cursor.
                    pageStateTopic[content] = topicResult
                    call(topicResult.more == 1, model)
                } else {
                    call(false, null)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                call(false, null)
            }
        }
    }

    /*
    * 话题搜索 仅分页加载部分
    * */
    fun searchTopicMore(content: String, call: suspend (hasMore: Boolean, topics: MutableList<Topic>?) -> Unit) {
        viewModelScope.launch {
            try {
                // The entry is removed before the request. It is put back only when the new
                // response has a non-null topics list.
                val topicTabOffset =
                    pageStateTopic[content]?.also {
                        pageStateTopic.remove(content)
                    }?.cursor ?: ""

                searchContent.setValue(content)
                val model = mutableListOf<Topic>()
                val topicResult = repositoryTopic.searchTopic(
                    topicName = content,
                    nextCb = "",
                    cursor = topicTabOffset,
                    from = "searchpage",
                    historySearchTopics = null
                )
                // Unlike the first page, an empty but non-null list is accepted and stored, and
                // null elements are skipped.
                if (topicResult.topics != null) {
                    topicResult.topics!!.forEach {
                        if (it != null) {
                            model.add(it)
                        }
                    }
                    pageStateTopic[content] = topicResult
                    call(topicResult.more == 1, model)
                } else {
                    call(false, null)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                call(false, null)
            }
        }
    }

    /*
     * 搜索member
     * */
    fun searchMember(content: String, call: suspend (hasMore: Boolean, member: MutableList<Member>?) -> Unit) {
        viewModelScope.launch {
            try {
                searchContent.setValue(content)
                val resData = mutableListOf<Member>()
                // The first member page always uses an empty cursor.
                val nextCursor = ""
                val requestData = repository.searchMember(content, nextCursor)
                if (!requestData.members.isNullOrEmpty()) {
                    requestData.members!!.forEach {
                        if (it != null) {
                            resData.add(it)
                        }
                    }
                    // Null members are filtered out above, but the raw response is stored for its
                    // nextCursor.
                    pageStateMember[content] = requestData
                } else {
                    call(false, null)
                    // return@launch skips the success callback below, so the caller gets exactly
                    // one callback.
                    return@launch
                }
                call(requestData.hasMore == 1, resData)
            } catch (e: Throwable) {
                e.printStackTrace()
                call(false, null)
            }
        }
    }

    /*
    * 搜索member  仅分页加载部分
    * */
    fun searchMemberMore(content: String, call: suspend (hasMore: Boolean, member: MutableList<Member>?) -> Unit) {
        viewModelScope.launch {
            try {
                // Takes the stored response out. With no prior search for this string, it pages
                // from an empty cursor.
                val nextCursor = pageStateMember[content]?.also {
                    pageStateMember.remove(content)
                }?.nextCursor ?: ""
                searchContent.setValue(content)
                val resData = mutableListOf<Member>()
                val requestData = repository.searchMember(content, nextCursor)
                // When members is null the state is not restored, yet the callback still gets an
                // empty list and the response's hasMore.
                if (requestData.members != null) {
                    requestData.members!!.forEach {
                        if (it != null) {
                            resData.add(it)
                        }
                    }
                    pageStateMember[content] = requestData
                }
                call(requestData.hasMore == 1, resData)
            } catch (e: Throwable) {
                e.printStackTrace()
                call(false, null)
            }
        }
    }

    /*
     * 综合搜索分页
     * */
    fun searchContentMore(content: String, call: suspend (hasMore: Boolean, member: List<Any>?) -> Unit) {
        // Combined paging keys on an integer offset, with 0 when nothing is stored.
        viewModelScope.launch {
            try {
                val nextCursor = pageStateComplex[content]?.also {
                    pageStateComplex.remove(content)
                }?.offset ?: 0
                // postValue is used here instead of setValue, so observers see the new text
                // asynchronously.
                searchContent.postValue(content)
                val resData = mutableListOf<Any>()
                val requestData = repository.searchContent(content, nextCursor)
                when {
                    // A response with neither a post section nor a topic section is reported as no
                    // results. The stored state stays removed.
                    requestData.request?.post == null && requestData.request?.topic == null -> {
                        call(false, null)
                        return@launch
                    }
                }
                pageStateComplex[content] = requestData

                if (!requestData.request?.topic?.list.isNullOrEmpty()) {
                    val topicList = ArrayList<Topic>()
                    requestData.request?.topic?.list?.forEach {
                        if (it != null && it.topic != null) {
                            topicList.add(it.topic!!)
                        }
                    }
                    resData.addAll(topicList)
                    // Unlike the first page, every topic in the page is added, and the
                    // SearchMoreTopic marker follows whenever total exceeds 3.
                    if ((requestData.request?.topic?.total ?: 0) > 3) {
                        // The marker is a plain item in the mixed list, placed after the topics
                        // and before the posts, for the adapter to render.
                        resData.add(SearchMoreTopic())
                    }
                }

                if (!requestData.request?.post?.list.isNullOrEmpty()) {
                    requestData.request?.post?.list?.forEach {
                        if (it != null && it.post != null) {
                            resData.add(it.post!!)
                        }
                    }
                }
                call(requestData.hasMore == 1, resData)
            } catch (e: Throwable) {
                e.printStackTrace()
                call(false, null)
            }
        }
    }

    /*
    * 综合搜索
    * */
    fun searchContent(content: String, call: suspend (hasMore: Boolean, member: List<Any>?) -> Unit) {
        // First combined page, which always starts at offset 0.
        viewModelScope.launch {
            try {
                searchContent.postValue(content)
                val nextCursor = 0
                val requestData = repository.searchContent(content, nextCursor)
                when {
                    requestData.request?.post == null && requestData.request?.topic == null -> {
                        call(false, null)
                        return@launch
                    }
                }
                pageStateComplex[content] = requestData

                val resData = mutableListOf<Any>()
                if (!requestData.request?.topic?.list.isNullOrEmpty()) {
                    val topicList = ArrayList<Topic>()
                    // Example: 5 topics with total 5 give the first 3 topics, then the marker,
                    // then the posts. 2 topics with total 2 give just those 2, with no marker.
                    val max = 3
                    requestData.request?.topic?.list?.let {
                        for (i in 0 until min(it.size, max)) {
                            // Null topics are skipped but still use up one of the 3 slots.
                            if (it[i]?.topic != null) {
                                topicList.add(it[i]?.topic!!)
                            }
                        }
                    }
                    resData.addAll(topicList)
                    if ((requestData.request?.topic?.total ?: 0) > 3 || (requestData.request?.topic?.list?.size ?: 0) > 3) {
                        resData.add(SearchMoreTopic())
                    }
                }
                if (!requestData.request?.post?.list.isNullOrEmpty()) {
                    requestData.request?.post?.list?.forEach {
                        if (it != null && it.post != null) {
                            resData.add(it.post!!)
                        }
                    }
                }
                call(requestData.hasMore == 1, resData)
            } catch (e: Throwable) {
                e.printStackTrace()
                call(false, null)
            }
        }
    }


    /**
     * 搜索历史记录
     */
    @Suppress("USELESS_CAST")
    fun searchHistoryWithSp(listener: ListLoadCallback<SearchHistorySp>, isLoadMore: Boolean = false) {
        // Replaces any earlier listener, which the clear methods then reuse.
        historyListenerWithSp = listener
        historyList?.let {
            historyList = it as MutableList<SearchHistorySp>
            // Delivers the live list synchronously on the caller's thread, not a copy.
            listener.onSuccess(it, isLoadMore)
        } ?: listener.onFailed(Throwable())
    }

    fun setPageChangeListener(listener: PageChangeListener) {
        // Only one listener is kept, and a later call replaces it.
        pageChangeListener = listener
    }
}
