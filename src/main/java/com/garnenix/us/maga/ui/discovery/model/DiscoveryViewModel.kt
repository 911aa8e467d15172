/*
 * Builds the discovery screen's feed by running three repository requests at once in the view
 * model's scope, then flattening their results into one list of display items. Search hot info
 * comes first, then banners, then recommended topics, and each is added only when it has content.
 * The caller gets either the finished list or the failure through suspend callbacks.
 */
package com.garnenix.us.maga.ui.discovery.model

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.UserRepository
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.search.model.SearchRepository
import com.garnenix.us.maga.ui.topic.model.TopicRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.DiscoveryBanner
import unnamed.DiscoveryRecTopic
import unnamed.NoMoreData
import unnamed.SearchHotInfoResult
import unnamed.TopicHotHeader

class DiscoveryViewModel : BaseViewModel() {

    private val searchRepository = SearchRepository()
    private val userRepository = UserRepository()
    private val topicRepository = TopicRepository()

    fun discoveryTopics(
        call: suspend (List<Any>) -> Unit, error: suspend (Throwable) -> Unit
    ) {
        viewModelScope.launch {
            // coroutineScope makes a failing async cancel its siblings and rethrow here, so one
            // failed request sends the whole load to the error callback.
            try { coroutineScope {
                val searchHotAsync =
                    async { searchRepository.searchHotInfo() }
                val bannersAsync =
                    async { userRepository.fetchBanners("discovery") }
                val recAttTopicsAsync = async { topicRepository.recAttTopics() }
                val list = ArrayList<Any>()

                // Awaiting in this list order fixes the display order, whichever request finishes
                // first; results arrive as Any, so types not matched below are dropped.
                val results = listOf(searchHotAsync, bannersAsync, recAttTopicsAsync)
                results.map { it.await() }.forEach {
                    when (it) {
                        is SearchHotInfoResult -> {
                            if (it.hasList()) list.add(it)
                        }
                        is DiscoveryBanner -> {
                            if (it.isEnabled()) list.add(it)
                        }
                        is DiscoveryRecTopic -> {
                            // The header entry is a copy with topics set to null, so it carries no
                            // topic list of its own.
                            if (it.showHeader()) {
                                list.add(
                                    it.copy(
                                        title = it.title,
                                        cover = it.cover,
                                        desc = it.desc,
                                        topics = null
                                    )
                                )
                            }
                            if (it.hasTopics()) {
                                // the copy is built but not used
                                it.copy(
                                    title = it.title,
                                    cover = 0L,
                                    desc = null,
                                    topics = it.topics
                                )
                                if (!it.topics.isNullOrEmpty()) {
                                    // The topics are framed by a header and an end marker, so five
                                    // topics add seven items.
                                    list.add(TopicHotHeader(getStringRes(R.string.hot_topic)))
                                    list.addAll(it.topics!!)
                                    list.add(NoMoreData(getStringRes(R.string.no_more_topics)))
                                    // Overwritten on each load that has topics; otherwise it keeps
                                    // the previous count.
                                    HOT_TOPIC_CNT = it.topics!!.size
                                }
                            }

                        }
                    }
                }
                // Being inside the try, an exception thrown by this callback also reaches the
                // error callback.
                call(list.toList())
            } } catch (e: Throwable) {
                e.printStackTrace()
                error(e)
            }
        }
    }

    companion object {
        private const val TAG = "DiscoveryViewModel"
        /**
         * Shared by every instance through the companion object.
         */
        var HOT_TOPIC_CNT = 0
    }
}
