/*
 * Backs a topic picker: it fetches recommended parts, per-part topic pages and topic search
 * results from TopicListRepository, and keeps select and search history through TopicHistory.
 * Per-part state lives in three maps keyed by part id: the loaded topics, the nextCb to send with
 * the next request, and the more flag. loadRecommendList seeds these maps for the first part,
 * loadTopicListFromPart fills or reuses them, and appendTopicListFromPart extends them. Search
 * paging shares searchKey and searchCb, and both cacheSearchTopic and loadTopicListFromSearch
 * rewrite searchList. Results reach callers through callbacks, and the search methods switch back
 * to the main dispatcher before invoking them.
 */
package com.garnenix.us.maga.ui.publish.topic

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.api.entity.TopicPart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CoroutineScopeFactory
import unnamed.SearchTitleItem
import unnamed.LogUtil
import unnamed.MathUtil
import unnamed.NoMoreData
import unnamed.TopicHistory

class PublishTopicModel : ViewModel() {
    val repository = TopicListRepository()

    /**
     * Topics loaded so far for each part id; appendTopicListFromPart grows an entry page by page.
     */
    private val partListMap = hashMapOf<Long, List<Topic>?>()

    /**
     * The last nextCb returned for each part id. It may be null, so loadTopicListFromPart tests
     * presence with containsKey rather than by value.
     */
    private val partCbMap = hashMapOf<Long, String?>()

    /**
     * Whether the last page for each part id reported more == 1; a missing entry is read as true.
     */
    private val partMoreMap = hashMapOf<Long, Boolean>()

    /**
     * Short search history, cut to at most three entries whenever cacheSearchTopic or
     * loadTopicListFromSearch rebuilds it.
     */
    val searchList = arrayListOf<Topic>()

    /**
     * Key of the last search that returned topics; loadTopicListFromSearch reuses searchCb only
     * for this same key.
     */
    private var searchKey = ""
    private var searchCb: String? = ""

    companion object {
        private const val DEFAULT_NEXT_CB = ""

        // Puts the published topic in front of at most 10 earlier select-history entries
        @JvmStatic
        fun onPublishPost(topic: Topic?) {
            if (topic == null) return

            CoroutineScopeFactory.globalScope().launch(Dispatchers.IO) {
                val topics = arrayListOf<Topic>()
                topics.add(topic)

                TopicHistory.getSelectHistory()?.let { list ->
                    if (list.isNotEmpty()) {
                        // Only the first 10 stored entries are scanned, and copies of the new
                        // topic are dropped, so the saved list holds between 1 and 11 topics.
                        val length = MathUtil.min(10, list.size)
                        for (i in 0 until length) {
                            val tp = list[i]
                            if (tp.topicId != topic.topicId) {
                                topics.add(tp)
                            }
                        }
                    }
                }
                TopicHistory.saveSelectHistory(topics)
            }
        }
    }

    // Keeps the three most recent searched topics, newest first
    fun cacheSearchTopic(topic: Topic) {
        viewModelScope.launch {
            val list = arrayListOf<Topic>()
            list.add(topic)
            // Fills the in-memory history from storage when it is still empty.
            if (searchList.isEmpty()) {
                TopicHistory.getSearchHistory()?.let { searchList.addAll(it) }
            }
            if (searchList.isEmpty()) {
                searchList.add(topic)
                TopicHistory.saveSearchHistory(list)
                return@launch
            }

            // For example, history [A, B, C] with topic B gives [B, A, C], while topic D gives [D,
            // A, B, C], which is cut to [D, A, B] below.
            searchList.forEach { tp ->
                if (tp.topicId != topic.topicId) {
                    list.add(tp)
                }
            }

            searchList.clear()
            if (list.size <= 3) {
                searchList.addAll(list)
            } else {
                for (i in 0 until 3) {
                    searchList.add(list[i])
                }
            }

            TopicHistory.saveSearchHistory(searchList)
        }
    }

    fun loadRecommendList(
        call: (List<TopicPart>, List<Topic>?, Boolean) -> Unit,
        error: () -> Unit
    ) {
        viewModelScope.launch {
            val model = try {
                repository.topicPartShow()
            } catch (ex: Exception) {
                LogUtil.logException(ex)
                null
            }
            if (model == null) {
                error()
            } else {
                // topicList, nextCb and more are stored under partList[0].id only, so only that
                // part starts cached, and other parts load through loadTopicListFromPart.
                if (model.partList.isNullOrEmpty()) {
                    error()
                } else {
                    partCbMap[model.partList[0].id] = model.nextCb
                    partListMap[model.partList[0].id] = model.topicList
                    partMoreMap[model.partList[0].id] = model.more == 1
                    call(model.partList, model.topicList, model.more == 1)
                }
            }
        }
    }

    fun loadSelectHistory(call: (List<Topic>) -> Unit) {
        viewModelScope.launch {
            call(TopicHistory.getSelectHistory())
        }
    }

    fun appendTopicListFromPart(
        partId: Long,
        call: (List<Topic>?, Boolean) -> Unit,
        error: () -> Unit
    ) {
        viewModelScope.launch {
            val model = try {
                repository.topicListFromPart(
                    partId, partCbMap[partId]
                )
            } catch (ex: Exception) {
                LogUtil.logException(ex)
                null
            }
            if (model == null) {
                error()
            } else {
                // The caller receives only the new page; the cache is then set to the earlier
                // pages followed by this one.
                call(model.topicList, model.more == 1)
                val list = partListMap[partId]
                // With no cached topics, the new page replaces the entry instead of being merged.
                if (list.isNullOrEmpty()) {
                    partListMap[partId] = model.topicList
                } else {
                    val partList = arrayListOf<Topic>()
                    partList.addAll(list)
                    model.topicList?.let { partList.addAll(it) }
                    partListMap[partId] = partList
                }
                // The next append for this part sends this new nextCb.
                partCbMap[partId] = model.nextCb
                partMoreMap[partId] = model.more == 1
            }
        }
    }

    fun loadTopicListFromPart(
        partId: Long,
        call: (List<Topic>?, Boolean) -> Unit,
        error: () -> Unit
    ) {
        val partList = partListMap[partId]
        // A cached non-empty list is returned without a request, with its last known more
        // flag. An empty cached list triggers a refetch.
        if (partList.isNullOrEmpty()) {
            viewModelScope.launch {
                // A stored null is passed as it is; only a part never requested falls back to
                // DEFAULT_NEXT_CB.
                val cb = if (partCbMap.containsKey(partId)) {
                    partCbMap[partId]
                } else DEFAULT_NEXT_CB

                val model = try {
                    repository.topicListFromPart(partId, cb)
                } catch (ex: Exception) {
                    LogUtil.logException(ex)
                    null
                }
                if (model == null) {
                    error()
                } else {
                    call(model.topicList, model.more == 1)
                    partListMap[partId] = model.topicList
                    partCbMap[partId] = model.nextCb
                    partMoreMap[partId] = model.more == 1
                }
            }
        } else {
            call(partList, partMoreMap[partId] ?: true)
        }
    }

    fun appendTopicListFromSearch(
        key: String,
        call: (List<Any>, Boolean, Boolean) -> Unit
    ) {
        // The request runs on the IO dispatcher, and every callback is switched to Main with
        // withContext.
        viewModelScope.launch(Dispatchers.IO) {
            val list = arrayListOf<Any>()

            val model = try {
                // Uses searchCb whatever key is passed, and searchKey is not updated here, so
                // paging follows whichever search last set searchCb.
                repository.searchTopic(key, searchCb, "createpostpage")
            } catch (ex: Exception) {
                LogUtil.logException(ex)
                null
            }

            if (model == null) {
                withContext(Dispatchers.Main) {
                    // On failure the caller gets an empty list, with more and created both false.
                    call(list, false, false)
                }
            } else {
                if (model.topics.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        call(list, false, model.created)
                    }
                } else {
                    model.topics?.forEach { tp ->
                        list.add(tp)
                    }

                    // A NoMoreData marker closes the list when the response does not report more
                    // == 1.
                    if (model.more != 1) {
                        list.add(NoMoreData())
                    }
                    searchCb = model.nextCb
                    withContext(Dispatchers.Main) {
                        call(list, model.more == 1, model.created)
                    }
                }
            }
        }
    }

    fun loadTopicListFromSearch(
        key: String,
        call: (List<Any>, Boolean, Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = arrayListOf<Any>()

            val topics = if (TextUtils.isEmpty(key)) {
                TopicHistory.getSearchHistory()
            } else {
                null
            }

            // With an empty key, up to 3 stored search entries lead the list and are flagged
            // as history.
            if (!topics.isNullOrEmpty()) {
                // searchList is rewritten on Main, and these history items are still delivered if
                // the search below fails.
                withContext(Dispatchers.Main) {
                    searchList.clear()
                    val length =
                        if (topics.size > 3) 3 else topics.size

                    for (i in 0 until length) {
                        val t = topics[i]
                        t.flagged = true
                        list.add(t)
                        searchList.add(t)
                    }
                }
            }

            // For example, after a search for "x" that returned topics, a repeated "x" continues
            // from searchCb, while "y" starts from DEFAULT_NEXT_CB.
            val cb = if (key == searchKey) searchCb else DEFAULT_NEXT_CB

            val model = try {
                repository.searchTopic(key, cb, "createpostpage")
            } catch (ex: Exception) {
                LogUtil.logException(ex)
                null
            }

            if (model == null) {
                withContext(Dispatchers.Main) {
                    call(list, false, false)
                }
            } else {
                if (model.topics.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        call(list, false, model.created)
                    }
                } else {
                    // With an empty key, a SearchTitleItem separates the history entries from the
                    // fetched topics.
                    if (TextUtils.isEmpty(key)) {
                        list.add(SearchTitleItem())
                    }

                    model.topics?.forEach { tp ->
                        list.add(tp)
                    }

                    if (model.more != 1) {
                        list.add(NoMoreData())
                    }
                    // searchKey and searchCb change only when topics come back, so an empty or
                    // failed search keeps the previous paging state.
                    searchKey = key
                    searchCb = model.nextCb
                    withContext(Dispatchers.Main) {
                        call(list, model.more == 1, model.created)
                    }
                }
            }
        }
    }
}
