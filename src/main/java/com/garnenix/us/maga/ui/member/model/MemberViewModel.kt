/*
 * Backs a member profile screen: it loads the member record, that member's posts, liked posts,
 * reviews, follow and fan lists, and sends follow, block, report and profile-edit requests through
 * MemberRepository and ReportRepository. Paged lists share pageState, keyed by a tag the caller
 * chooses, which holds the last page response so each load-more call can read its cursor or
 * offset. A first-page call clears or overwrites that entry. loadMember must run before fetchPost,
 * because fetchPost hands out the post page that loadMember stored, and only once. Results and
 * errors go back through listener and lambda callbacks, not through observable state.
 */
package com.garnenix.us.maga.ui.member.model

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.LikePrivateException
import com.garnenix.us.maga.api.ReportRepository
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.onEmptyContent
import com.garnenix.us.maga.ui.history.PostHistoryManager
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportType
import com.solvevio.json.JsonUtil
import com.solvevio.network.ClientErrorException
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.BlockMemberResult
import unnamed.ListLoadCallback
import unnamed.LogUtil
import unnamed.MemberResultListener
import unnamed.MemberReview
import unnamed.PagedResponse
import unnamed.PostListInfo
import unnamed.ToastUtil

class MemberViewModel : BaseViewModel() {
    val repository: MemberRepository = MemberRepository()
    /**
     * Holds only the most recently launched job; each launch that assigns it overwrites the
     * previous reference, so onDestroy can cancel just the last one.
     */
    private var job: Job? = null
    private val reportRepository = ReportRepository()

    /**
     * Offset shared by the fan and follow lists. Each first-page call resets it to 0, every
     * response replaces it with its own offset, and the next load-more request sends it.
     */
    private var mOffset: Long = 0

    /**
     * Stays true until the first loadMember call ends, and is cleared in that call's finally block
     * even when the call fails.
     */
    var isFirstLoadHotData = true
    /**
     * Only the first loadMember call sets this: false when the response has block == 1, true
     * otherwise. Later calls leave it as it is.
     */
    var hasLoadWholeData = false
    /**
     * Last page response for each list tag. Load-more calls read its cursor or offset, and a
     * missing entry means they start from an empty cursor or offset 0.
     */
    private val pageState = HashMap<String, PagedResponse<*>>()
    fun loadMember(userId: Long, listener: MemberResultListener) {
        job = viewModelScope.launch {
            try {
                val memberResult = repository.fetchMember(userId)
                // Copies the response-level block flag onto the member object, so code holding
                // that member can see whether it is blocked.
                memberResult.member?.block = memberResult.block
                if (isFirstLoadHotData && memberResult.block == 1) {
                    hasLoadWholeData = false
                } else if (isFirstLoadHotData) {
                    hasLoadWholeData = true
                }
                // Kept so fetchPost can serve it as the first page of posts without making another
                // request.
                postListInfo = memberResult.postListInfo
                listener.onMemberResult(memberResult)
            } catch (e: Throwable) {
                e.printStackTrace()
                listener.onFailed(e)
            } finally {
                isFirstLoadHotData = false
            }
        }
    }

    var postListInfo: PostListInfo? = null
    /**
     * Type 1 selects the follow list and any other value selects the fan list. loadMemberMoreList
     * uses the same rule, so a tag must be paged with the same type it was first loaded with.
     */
    fun loadMemberList(tag: String, userId: Long, type: Int, listener: ListLoadCallback<Member>) {
        if (type == 1) {
            loadFollowList(tag, userId, listener)
        } else {
            loadFansList(tag, userId, listener)
        }
    }

    fun loadMemberMoreList(tag: String, userId: Long, type: Int, listener: ListLoadCallback<Member>) {
        if (type == 1) {
            loadFollowMoreList(tag, userId, listener)
        } else {
            loadFansMoreList(tag, userId, listener)
        }
    }

    /**
     * Serves the post page saved by loadMember as the first page instead of fetching one. The
     * saved page is cleared afterwards, so a second call before another loadMember fails with
     * EmptyContentException.
     */
    fun fetchPost(tag: String, userId: Long, call: suspend (Boolean, Int) -> Unit, listener: ListLoadCallback<Post>) {
        job = viewModelScope.launch {
            try {
                pageState.remove(tag)
                val repNg = PagedResponse<Post>()
                if (postListInfo == null) {
                    listener.onFailed(EmptyContentException())
                    return@launch
                }
                // The first page comes from the post list delivered with the member profile
                postListInfo?.let {
                    repNg.cursor = it.cursor
                    repNg.list = it.list
                    repNg.total = it.total.toInt()
                    repNg.offset = it.offset
                }
                // Consumed once, so the same profile page is never served twice.
                postListInfo = null
                val data = repNg.list
                if (data.isNullOrEmpty()) {
                    onEmptyContent()
                    listener.onFailed(EmptyContentException())
                } else {
                    pageState[tag] = repNg
                    // more == 1 tells the caller another page exists, and total is the count from
                    // the response; for example, a page with total 42 and more 1 gives call(true,
                    // 42).
                    call(repNg.more == 1, repNg.total)
                    listener.onSuccess(data, isLoadMore = false)
                }
                LogUtil.log(TAG, JsonUtil.toJson(repNg))
            } catch (e: Throwable) {
                e.printStackTrace()
                listener.onFailed(e)
            }
        }
    }

    /**
     * Fetches the first post page from offset 0. Unlike fetchPost, both an empty result and an
     * error report call(false, 0), so the caller can reset its has-more state and count.
     */
    fun loadPost(tag: String, userId: Long, call: suspend (Boolean, Int) -> Unit, listener: ListLoadCallback<Post>) {
        job = viewModelScope.launch {
            try {
                pageState.remove(tag)
                val repNg = repository.fetchPost(userId, 0)
                val data = repNg.list
                if (data.isNullOrEmpty()) {
                    call(false, 0)
                    listener.onFailed(EmptyContentException())
                } else {
                    pageState[tag] = repNg
                    call(repNg.more == 1, repNg.total)
                    listener.onSuccess(data, isLoadMore = false)
                }
                LogUtil.log(TAG, JsonUtil.toJson(repNg))

            } catch (e: Throwable) {
                call(false, 0)
                e.printStackTrace()
                listener.onFailed(e)
            }
        }
    }


    /**
     * Requests the first liked page with an empty cursor; liked pages advance by cursor, not by
     * offset.
     */
    fun loadLiked(tag: String, userId: Long, call: suspend (Boolean) -> Unit, listener: ListLoadCallback<Post>) {
        job = viewModelScope.launch {
            try {
                pageState.remove(tag)
                val repNg = repository.fetchLiked(userId, "")
                val data = repNg.list
                if (data.isNullOrEmpty()) {
                    onEmptyContent()
                    listener.onFailed(EmptyContentException())
                } else {
                    pageState[tag] = repNg
                    call(repNg.more == 1)
                    listener.onSuccess(data, isLoadMore = false)
                }
            } catch (e: Throwable) {
                // -402: the user keeps the liked list private
                if (e is ClientErrorException && e.errCode() == -402) {
                    e.printStackTrace()
                    // Wraps the server message and the original exception, so the screen can show
                    // a private-list state instead of a generic error.
                    listener.onFailed(LikePrivateException(e.errMessage(), e))
                    return@launch
                }
                e.printStackTrace()
                listener.onFailed(e)
            }
        }
    }


    fun loadMoreLiked(tag: String, userId: Long, call: suspend (Boolean) -> Unit, listener: ListLoadCallback<Post>) {
        job = viewModelScope.launch {
            try {
                // With no stored page for the tag, the request starts again from the empty cursor.
                val cursor = pageState[tag]?.cursor ?: ""
                val repNg = repository.fetchLiked(userId, cursor)
                val data = repNg.list
                // Only a null list fails; an empty non-null list is delivered as a successful
                // empty page.
                if (data == null) {
                    listener.onFailed(EmptyContentException(getStringRes(R.string.no_data)))
                } else {
                    pageState[tag] = repNg
                    call(repNg.more == 1)
                    listener.onSuccess(data, isLoadMore = true)
                }
                LogUtil.log(TAG, JsonUtil.toJson(repNg))
            } catch (e: Throwable) {
                e.printStackTrace()
                listener.onFailed(e)
            }
        }
    }

    fun loadMorePost(tag: String, userId: Long, call: suspend (Boolean) -> Unit, listener: ListLoadCallback<Post>) {
        job = viewModelScope.launch {
            try {
                // Post pages advance by the offset returned in the previous response, and default
                // to 0L when no page is stored for the tag.
                val offset = pageState[tag]?.offset ?: 0L
                val repNg = repository.fetchPost(userId, offset)
                val data = repNg.list
                if (data == null) {
                    listener.onFailed(EmptyContentException(getStringRes(R.string.no_data)))
                } else {
                    pageState[tag] = repNg
                    call(repNg.more == 1)
                    listener.onSuccess(data, isLoadMore = true)
                }
                LogUtil.log(TAG, JsonUtil.toJson(repNg))
            } catch (e: Throwable) {
                e.printStackTrace()
                listener.onFailed(e)
            }
        }
    }

    /**
     * Reviews follow the same pattern as posts: offset 0 for the first page, then loadMoreReview
     * uses the stored offset.
     */
    fun loadReview(tag: String, userId: Long, call: suspend (Boolean) -> Unit, listener: ListLoadCallback<MemberReview>) {
        job = viewModelScope.launch {
            try {
                pageState.remove(tag)
                val repNg = repository.fetchReview(userId, 0)
                val data = repNg.list
                if (data.isNullOrEmpty()) {
                    onEmptyContent()
                    listener.onFailed(EmptyContentException())
                } else {
                    pageState[tag] = repNg
                    call(repNg.more == 1)
                    listener.onSuccess(data, isLoadMore = false)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                listener.onFailed(e)
            }
        }
    }

    fun loadMoreReview(tag: String, userId: Long, call: suspend (Boolean) -> Unit, listener: ListLoadCallback<MemberReview>) {
        job = viewModelScope.launch {
            try {
                val offset = pageState[tag]?.offset ?: 0L
                val repNg = repository.fetchReview(userId, offset)
                val data = repNg.list
                if (data == null) {
                    listener.onFailed(EmptyContentException(getStringRes(R.string.no_data)))
                } else {
                    pageState[tag] = repNg
                    call(repNg.more == 1)
                    listener.onSuccess(data, isLoadMore = true)
                }
                LogUtil.log(TAG, JsonUtil.toJson(repNg))
            } catch (e: Throwable) {
                e.printStackTrace()
                listener.onFailed(e)
            }
        }
    }

    /**
     * Unfollow request. After success a toast is shown on the main dispatcher; any failure goes
     * only to failed.
     */
    fun cancelAttMember(id: Long, failed: suspend (Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                repository.cancelAttMember(id)
                withContext(Dispatchers.Main) {
                    showCancelAttMemberToast()
                }
            } catch (e: Throwable) {
                failed(e)
            }
        }
    }

    /**
     * Follow request by id, built the same way as cancelAttMember but showing the follow toast.
     */
    fun attMember(id: Long, failed: suspend (Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                repository.attMember(id)
                withContext(Dispatchers.Main) {
                    showFollowAttToast()
                }
            } catch (e: Throwable) {
                failed(e)
            }
        }
    }

    /**
     * Separate job for the follow and fan lists. Each of the four list loaders cancels the
     * previous job first, so only the newest of those requests keeps running.
     */
    private var memberList: Job? = null
    private fun loadFansList(tag: String, userId: Long, listener: ListLoadCallback<Member>) {
        memberList?.cancel()
        memberList = viewModelScope.launch {
            try {
                mOffset = 0
                // First page: empty cursor and offset 0.
                val result = repository.fetchFans(userId, "", mOffset)
                mOffset = result.offset
                val list = result.list
                if (list != null) {
                    pageState[tag] = result
                    listener.onSuccess(list, isLoadMore = false)
                } else {
                    listener.onFailed(EmptyContentException(getStringRes(R.string.no_data)))
                }
                LogUtil.log(TAG, JsonUtil.toJson(result))
            } catch (e: Throwable) {
                e.printStackTrace()
                listener.onFailed(e)
            }
        }
    }

    private fun loadFansMoreList(tag: String, userId: Long, listener: ListLoadCallback<Member>) {
        memberList?.cancel()
        memberList = viewModelScope.launch {
            try {
                val cursor = pageState[tag]?.cursor ?: ""
                // Sends both the tag's stored cursor and the shared mOffset, and both come from
                // the last fan or follow response.
                val result = repository.fetchFans(userId, cursor, mOffset)
                mOffset = result.offset
                val list = result.list
                if (list != null) {
                    pageState[tag] = result
                    listener.onSuccess(list, isLoadMore = true)
                } else {
                    listener.onFailed(EmptyContentException(getStringRes(R.string.no_data)))
                }
                LogUtil.log(TAG, JsonUtil.toJson(result))
            } catch (e: Throwable) {
                e.printStackTrace()
                listener.onFailed(e)
            }
        }
    }

    private fun loadFollowList(tag: String, userId: Long, listener: ListLoadCallback<Member>) {
        memberList?.cancel()
        memberList = viewModelScope.launch {
            try {
                mOffset = 0
                pageState.remove(tag)
                val result = repository.fetchFollow(userId, "", mOffset)
                mOffset = result.offset
                val list = result.list
                if (list != null) {
                    pageState[tag] = result
                    listener.onSuccess(list, isLoadMore = false)
                } else {
                    listener.onFailed(EmptyContentException(getStringRes(R.string.no_data)))
                }
                LogUtil.log(TAG, JsonUtil.toJson(result))
            } catch (e: Throwable) {
                e.printStackTrace()
                listener.onFailed(e)
            }
        }
    }

    private fun loadFollowMoreList(tag: String, userId: Long, listener: ListLoadCallback<Member>) {
        memberList?.cancel()
        memberList = viewModelScope.launch {
            try {
                val cursor = pageState[tag]?.cursor ?: ""
                val result = repository.fetchFollow(userId, cursor, mOffset)
                mOffset = result.offset
                val list = result.list
                if (list != null) {
                    pageState[tag] = result
                    listener.onSuccess(list, isLoadMore = true)
                } else {
                    listener.onFailed(EmptyContentException(getStringRes(R.string.no_data)))
                }
                LogUtil.log(TAG, JsonUtil.toJson(result))
            } catch (e: Throwable) {
                e.printStackTrace()
                listener.onFailed(e)
            }
        }
    }

    /**
     * Maps post ids to times for the history list; deletePostFromHistory removes entries from it.
     */
    val historyPidTimeMap: MutableMap<Long, Long> = mutableMapOf()
    /**
     * skip defaults to 0; loadHistoryListAction does the actual loading inside the launched job.
     */
    fun loadHistoryList(skip: Int = 0, call: suspend (Boolean, Int) -> Unit, listener: ListLoadCallback<Post>) {
        job = viewModelScope.launch {
            loadHistoryListAction(skip, listener, call)
        }
    }

    fun deletePostFromHistory(post: Post?) {
        // A null post is ignored.
        post ?: return
        historyPidTimeMap.remove(post.postId)
        PostHistoryManager.instance.addPidToFront(post.postId)
    }



    /**
     * Passes the member returned by the repository to call; failures go to error.
     */
    fun setSign(sign: String, call: suspend (member: Member) -> Unit, error: suspend (e: Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                call(repository.setSign(sign))
            } catch (e: Throwable) {
                error(e)
            }
        }
    }

    /**
     * Follows by Member object; attMemberAction does the work inside viewModelScope.
     */
    fun attMember(member: Member, success: () -> Unit, ox: (suspend (e: Throwable) -> Unit)? = null) {
        viewModelScope.launch {
          attMemberAction(member, success, ox)
        }
    }

    /**
     * The result is shown only as a success or failure toast; nothing is returned to the caller.
     */
    fun reportUser(uid: Long, reportType: ReportType, reasonId: Int, reasonInput: String?) {
        viewModelScope.launch {
            try {
                reportRepository.reportAccount(uid, reportType, reasonId, reasonInput)
                ToastUtil.show(getStringRes(R.string.report_success))
            } catch (e: Throwable) {
                e.printStackTrace()
                ToastUtil.show(getStringRes(R.string.report_failed))
            }
        }
    }

    fun setName(name: String, call: suspend (Member) -> Unit, error: suspend (Throwable) -> Unit) {
        viewModelScope.launch {
           setNameAction(call, name, error)
        }
    }

    /**
     * mid is sent as block_id. On success member.block is set to 1 locally, so the member on
     * screen matches without a reload.
     */
    fun blockUser(member: Member, mid: Long, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                val jb = JSONObject().apply {
                    put("block_id", mid)
                }
                repository.blockUser(jb)
                member.block = 1
                onSuccess()
            } catch (e: Throwable) {
                e.printStackTrace()
                onError(e)
            }
        }
    }


    /**
     * member is optional. When it is given, its block flag is reset to 0 after the unblock request
     * succeeds.
     */
    fun unblockUser(member: Member? = null, mid: Long, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                val jb = JSONObject().apply {
                    put("block_id", mid)
                }
                repository.unblockUser(jb)
                member?.block = 0
                onSuccess()
            } catch (e: Throwable) {
                e.printStackTrace()
                onError(e)
            }
        }
    }

    /**
     * Always sends type 1. next_cb is added only when appending with a non-null cursor, so a call
     * with isAppend false asks for the first page even if nextCb is passed.
     */
    fun getBlockUser(isAppend: Boolean = false, nextCb: String? = null, onSuccess: (Boolean, BlockMemberResult) -> Unit, onError: (Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                val jb = JSONObject().apply {
                    put("type", 1)
                    if (isAppend && nextCb != null) {
                        put("next_cb", nextCb)
                    }
                }
                val repNg = repository.getBlockUsers(jb)
                // isAppend is passed back so the caller knows whether to append to its list or
                // replace it.
                onSuccess.invoke(isAppend, repNg)
            } catch (e: Throwable) {
                e.printStackTrace()
                onError(e)
            }
        }
    }

    /**
     * Cancels the last stored job and the member-list job. Jobs launched by the follow, block,
     * report and edit methods are not tracked here.
     */
    fun onDestroy() {
        job?.cancel()
        memberList?.cancel()
    }

    companion object {
        private const val TAG = "MemberViewModel"
    }
}
