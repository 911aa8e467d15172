/*
 * Runs the topic screen's data work: it fetches the topic page and one topic's detail, pages
 * through posts per tag, follows and unfollows topics, and edits and reports them, each in
 * viewModelScope with results given back through callbacks. topicDetail must run before loadPost
 * for the "hot" tag, because it leaves the first page of posts in postListInfo and loadPost uses
 * that page once. pageState keeps the last page per tag so that loadMorePost can resume from its
 * cursor. Every launch stores its Job in the single job field, so onDestroy and loadRemote cancel
 * only the newest one.
 */
package com.garnenix.us.maga.ui.topic.model

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logText
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.ReportRepository
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.api.entity.TopicDetail
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.ListLoadCallback
import unnamed.LogUtil
import unnamed.PagedResponse
import unnamed.PostListInfo
import unnamed.TopicDetailCallback
import unnamed.TopicListHolder
import unnamed.TopicPage
import unnamed.TopicRecommendHeaderItem
import unnamed.TopicUpdateEvent
import unnamed.ToastUtil

class TopicViewModel : BaseViewModel() {

    /**
     * Set by topicDetail, then read and cleared by loadPost for the "hot" tag, so the cached first
     * page is served at most once per detail load.
     */
    var postListInfo: PostListInfo? = null
    private var job: Job? = null
    private val reportRepository = ReportRepository()
    private val repository = TopicRepository()
    /**
     * Last response per tag, such as "hot". Its cursor is where the next loadMorePost for that tag
     * starts, and a missing entry means starting from an empty cursor.
     */
    private val pageState = hashMapOf<String, PagedResponse<Post>>()
    /**
     * Starts true and becomes false once topicDetail finishes, whether it succeeded or failed,
     * because the change is made in its finally block.
     */
    var isFirstLoadHotData = true


    companion object {
        private const val TAG = "TopicViewModel"
    }

    /**
     * 格式化数据
     */
    private suspend fun fillTopicPage(page: TopicPage): List<Any> =
        withContext(Dispatchers.Default) {
            // The recommended topics are copied into a new list, so the holder always gets a list,
            // which is empty when page.recommendTopics is null.
            val recommendTopic = ArrayList<Topic>()
            page.recommendTopics?.forEach {
                recommendTopic.add(it)
            }
            // Row order is fixed: one TopicListHolder, then one TopicRecommendHeaderItem, then
            // each topic. With null topics the result still has those two leading rows.
            val listFilter = ArrayList<Any>().apply {
                add(TopicListHolder(recommendTopic))
                add(TopicRecommendHeaderItem())
                page.topics?.forEach {
                    add(it)
                }
            }
            listFilter
        }

    /**
     * 关注或取消关注话题
     */
    fun attTopic(topic: Topic, result: (success: Boolean) -> Unit) {
        // A positive attedFlag counts as followed. The flag is then set to 0 or 1.
        val isAtt = topic.attedFlag > 0
        try {
            // Both calls return as soon as their coroutine is launched, so the flag change and the
            // event happen before the server replies.
            if (isAtt) cancelAttTopic(topic.topicId) else attTopic(topic.topicId)
            topic.attedFlag = if (isAtt) 0 else 1
            // The event type is 1 after a follow and 2 after an unfollow.
            EventBus.getDefault().post(
                TopicUpdateEvent(
                    if (topic.attedFlag == 1) 1 else 2,
                    0,
                    topic
                )
            )
            result.invoke(true)
        } catch (e: Exception) {
            result.invoke(false)
        }
    }

    fun cancelAttTopic(tid: Long) {
        // Failures are only printed. On success the topic_cancel_suc text is logged on the main
        // thread.
        job = viewModelScope.launch {
            try {
                repository.cancelAttTopic(tid)
                withContext(Dispatchers.Main) {
                    getStringRes(R.string.topic_cancel_suc).logText()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun loadMorePost(
        tag: String,
        tid: Long,
        call: (suspend (hasMore: Boolean) -> Unit)? = null,
        listener: ListLoadCallback<Post>
    ) {
        job = viewModelScope.launch {
            try {
                // For example, if loadPost stored a page for "new" with cursor "c2", this call
                // fetches from "c2" and replaces that entry, so the next call moves further on.
                val pageSt: PagedResponse<Post>? = pageState[tag]
                val cursor = pageSt?.cursor ?: ""
                val ng = repository.fetchPost(tid, cursor, tag).also {
                    pageState[tag] = it
                }
                val resultList = ng.list
                // Only a null list fails here. An empty list is passed on as a success.
                if (resultList == null) {
                    listener.onFailed(EmptyResultException(getStringRes(R.string.post_list_empty)))
                    return@launch
                }
                // hasMore is true when more is positive.
                call?.invoke(ng.more > 0)
                listener.onSuccess(ng.list!!, isLoadMore = true)
            } catch (e: Throwable) {
                e.printStackTrace()
                listener.onFailed(e)
            }
        }
    }

    fun loadPost(
        tag: String,
        tid: Long,
        call: suspend (hasMore: Boolean) -> Unit,
        listener: ListLoadCallback<Post>
    ) {
        job = viewModelScope.launch {
            try {
                // Dropping the old state means a later loadMorePost for this tag continues from
                // the response stored below.
                pageState.remove(tag)
                if (tag == "hot") {
                    // The hot list is served from the posts cached by topicDetail
                    if (postListInfo != null && !postListInfo!!.list.isNullOrEmpty()) {
                        val ng = PagedResponse<Post>()
                        postListInfo?.also { postListInfo ->
                            ng.list = postListInfo.list
                            ng.more = postListInfo.more
                            // The total is narrowed with toInt() to fit PagedResponse.
                            ng.total = postListInfo.total.toInt()
                            ng.offset = postListInfo.offset
                            ng.cursor = postListInfo.cursor
                        }
                        // Because the cache is cleared here, a second loadPost("hot") reports
                        // EmptyContentException until topicDetail runs again.
                        postListInfo = null
                        // Keeps the cached cursor (postListInfo.cursor) so that loadMorePost
                        // continues after the posts shown here.
                        pageState[tag] = ng
                        listener.onSuccess(ng.list ?: emptyList(), false)
                    } else {
                        listener.onFailed(EmptyContentException())
                    }
                } else {
                    val ng = repository.fetchPost(tid, "", tag)
                    val resultList = ng.list
                    // Unlike loadMorePost, an empty list also fails here, and nothing is stored in
                    // pageState for the tag.
                    if (resultList == null || resultList.isEmpty()) {
                        listener.onFailed(EmptyResultException(getStringRes(R.string.post_list_empty)))
                        return@launch
                    }
                    pageState[tag] = ng
                    // Here hasMore is true only when more is exactly 1, which is stricter than the
                    // more > 0 check in loadMorePost.
                    call.invoke(ng.more == 1)
                    ng.list?.let { listener.onSuccess(it, false) }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                listener.onFailed(e)
            }
        }
    }

    /**
     * 加载话题
     */
    fun loadRemote(
        call: suspend (List<Any>) -> Unit,
        error: suspend (Throwable) -> Unit
    ) {
        // Only this loader cancels the previous job before it starts.
        job?.cancel()
        job = viewModelScope.launch {
            try {
                // An empty JSONObject is passed as the request argument.
                val page = repository.topicPage(JSONObject())
                if (page == null) {
                    // A null page is reported through error using the generic error string.
                    error.invoke(EmptyResultException(getStringRes(R.string.error)))
                    return@launch
                } else {
                    call.invoke(fillTopicPage(page))
                }
            } catch (throwable: Throwable) {
                error.invoke(throwable)
            }
        }
    }

    /**
     * This cancels only the most recently launched job. Earlier launches still run within
     * viewModelScope.
     */
    fun onDestroy() {
        job?.cancel()
    }

    fun reportTopic(tid: Long, reasonId: Int, reasonInput: String?) {
        job = viewModelScope.launch {
            try {
                reportRepository.reportTopic(tid, reasonId, reasonInput)
                // Both outcomes are shown as a toast. Here only Exception is caught, not
                // Throwable.
                ToastUtil.show(getStringRes(R.string.report_suc))
            } catch (e: Exception) {
                ToastUtil.show(getStringRes(R.string.report_failed))
                LogUtil.e(e)
            }
        }
    }

    fun saveTopicEdit(
        tId: Long,
        coverId: Long,
        brief: String?,
        fanName: String?,
        isSuccess: (suspend (success: Boolean, topic: Topic?) -> Unit)
    ) {
        job = viewModelScope.launch {
            try {
                val response = repository.editTopic(tId, coverId, brief, fanName)
                // The "topic" field of the response is parsed into a Topic. If parsing throws, the
                // catch reports false with a null topic.
                val topic = JsonUtil.fromJson(response.optString("topic"), Topic::class.java)
                isSuccess.invoke(true, topic)
            } catch (e: Throwable) {
                e.printStackTrace()
                isSuccess.invoke(false, null)
            }
        }
    }

    fun topicDetail(tid: Long, listener: TopicDetailCallback) {
        job = viewModelScope.launch {
            try {
                val detail: TopicDetail = repository.topicDetail(tid)
                // A detail without a topic is reported as deleted content.
                if (detail.topic == null) {
                    listener.onFailed(EmptyResultException(getStringRes(R.string.post_has_deleted)))
                } else {
                    // Only more, posts and nextCb are set here. total and offset are left unset on
                    // PostListInfo, and loadPost("hot") copies them later.
                    val ng = PostListInfo()
                    ng.more = detail.more
                    ng.list = detail.posts
                    ng.cursor = detail.nextCb
                    postListInfo = ng
                    listener.onTopic(detail)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                listener.onFailed(e)
            } finally {
                isFirstLoadHotData = false
            }
        }
    }

    /**
     * Unlike the Topic overload, this only sends the request. It neither changes attedFlag nor
     * posts an event.
     */
    fun attTopic(tid: Long) {
        job = viewModelScope.launch {
            try {
                repository.attTopic(tid)
                withContext(Dispatchers.Main) {
                    getStringRes(R.string.topic_att_suc).logText()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }


}
