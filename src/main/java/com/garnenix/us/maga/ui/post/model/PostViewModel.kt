/*
 * Runs post actions in viewModelScope coroutines, each sending one or two requests through
 * PostRepository, or through ReportRepository for postDisgustV2. Results reach callers through
 * lambdas or through RequestCallback listeners wrapped in this package's callback classes. The
 * plain like and dislike methods send their requests through logged, so a failure is only logged.
 * The suspend variants return null instead. The from field and sortType are shared state sent with
 * the like in postLike(post, result) and with both detail fetches.
 */
package com.garnenix.us.maga.ui.post.model

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.ReportRepository
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.PostDetail
import com.garnenix.us.maga.api.entity.VoteResultJson
import com.garnenix.us.maga.getStringRes
import kotlinx.coroutines.launch
import unnamed.LikeEvent
import unnamed.LogUtil
import unnamed.PostDetailResponse
import unnamed.RequestCallback
import unnamed.ToastUtil

class PostViewModel : BaseViewModel() {

    private val reportRepository = ReportRepository()
    private val repository = PostRepository()

    /**
     * Sent with every detail fetch; it starts at "hot" and nothing in this class reassigns it.
     */
    private var sortType = "hot"

    /**
     * Origin tag sent with both detail fetches and with the like sent by postLike(post, result);
     * the other like and dislike methods take their own from argument instead.
     */
    var from: String? = null

    fun onDestroy() {}

    fun postDelete(
        pid: Long,
        call: suspend () -> Unit,
        error: suspend (Throwable) -> Unit
    ) {
        // call runs only after the delete returns; any Throwable is printed and handed to error
        // instead.
        viewModelScope.launch {
            try {
                repository.postDelete(pid)
                call()
            } catch (e: Throwable) {
                e.printStackTrace()
                error(e)
            }
        }
    }


    fun postLike(post: Post, result: () -> Unit) {
        // Toggles the like optimistically: the post's state and count change at once, the request
        // is only launched, and result runs without waiting for it. A failed request is only
        // logged, so the local change is kept. Example: likedState 1 with likeCount 0 keeps the
        // count at 0 and sets likedState to 0.
        if (post.likedState == 1) {
            post.likeCount = (post.likeCount - 1).coerceAtLeast(0)

            postCancelLike(post.postId)
            post.likedState = 0
        } else {


            postLike(from, post.postId)
            post.likeCount = (post.likeCount + 1).coerceAtLeast(0)
            post.likedState = 1
        }
        result()
    }

    /**
     * The steps run in order in one coroutine; a failure of either is logged and the other is
     * still sent.
     */
    fun postDislikeCancelLike(from: String?, pid: Long) {
        viewModelScope.launch {
            logged { repository.postCancelLike(pid) }
            logged { repository.postDislike(from, pid) }
        }
    }

    fun postLikeCancelDislike(from: String?, pid: Long) {
        viewModelScope.launch {
            logged { repository.postCancelDislike(pid) }
            logged { repository.postLike(from, pid) }
        }
    }

    /**
     * Unlike postLikeCancelDislike, a failing cancel-dislike here stops the like from being sent.
     * Any Throwable from either step yields null; otherwise the result is the LikeEvent from the
     * like.
     */
    suspend fun postLikeCancelDislikeSuspend(from: String?, pid: Long): LikeEvent? {
        return try {
            repository.postCancelDislike(pid)
            repository.postLike(from, pid)
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun postLikeSuspend(from: String?, pid: Long): LikeEvent? {
        return try {
            repository.postLike(from, pid)
        } catch (e: Throwable) {
            null
        }
    }

    fun postLike(from: String?, pid: Long) {
        viewModelScope.launch {
            logged { repository.postLike(from, pid) }
        }
    }

    fun postDislike(from: String?, pid: Long) {
        viewModelScope.launch {
            logged { repository.postDislike(from, pid) }
        }
    }

    fun postCancelLike(pid: Long) {
        viewModelScope.launch {
            logged { repository.postCancelLike(pid) }
        }
    }

    fun postCancelDislike(pid: Long) {
        viewModelScope.launch {
            logged { repository.postCancelDislike(pid) }
        }
    }

    /** Runs one request; its failure is logged, so a step after it is still sent. */
    private suspend fun logged(step: suspend () -> Unit) {
        try {
            step()
        } catch (e: Exception) {
            LogUtil.printException(e)
        }
    }

    fun postShare(pid: Long, type: String, call: suspend () -> Unit) {
        viewModelScope.launch {
            // A failure skips call and is dropped without logging.
            try {
                repository.postShare(pid, type)
                call()
            } catch (e: Exception) {
            }
        }
    }

    fun postVote(
        pid: Long,
        optId: Long,
        call: (VoteResultJson) -> Unit,
        error: (Throwable) -> Unit
    ) {
        viewModelScope.launch {
            try {
                // Results reach call or error through VoteCallback; an exception thrown by the
                // repository call itself also goes to error.
                repository.postVote(pid, optId, VoteCallback(call, error))
            } catch (e: Exception) {
                error(e)
            }
        }
    }

    fun postReport(
        pid: Long,
        reason: String,
        call: suspend () -> Unit,
        error: suspend (Throwable) -> Unit,
    ) {
        viewModelScope.launch {
            // Any Throwable, not only Exception, goes to error; nothing is logged here.
            try {
                repository.postReport(pid, reason)
                call()
            } catch (e: Throwable) {
                error(e)
            }
        }
    }

    fun postNotLike(pid: Long, call: suspend () -> Unit) {
        viewModelScope.launch {
            // A failure skips call and is dropped silently.
            try {
                repository.postNotLike(pid)
                call()
            } catch (e: Exception) {
            }
        }
    }

    fun postDisgustV2(post: Post, reasonId: Int,reasonInput: String?, from: String, call: suspend () -> Unit) {
        viewModelScope.launch {
            // Any failed report shows the not-supported toast and is logged, and call is skipped.
            try {
                reportRepository.reportPost(post, reasonId,reasonInput, from)
                call()
            } catch (e: Exception) {
                ToastUtil.show(getStringRes(R.string.current_version_not_supported))
                LogUtil.printException(e)
            }
        }
    }

    fun postDetail(pid: Long, prid: Long = 0, rid: Long = 0, listener: RequestCallback<PostDetail>) {
        // prid and rid default to 0. The view model's from and sortType are sent along, and
        // PostDetailCallback turns a response without a post into an error for listener.
        viewModelScope.launch {
            repository.fetchPostDetail(
                pid,
                prid,
                rid,
                from,
                sortType,
                PostDetailCallback(listener)
            )
        }
    }

    fun postDetailV2(
        pid: Long,
        prid: Long = 0,
        rid: Long = 0,
        listener: RequestCallback<PostDetailResponse>
    ) {
        viewModelScope.launch {
            // Same flow as postDetail, but the response is a PostDetailResponse and
            // PostDetailV2Callback does the null-post check.
            repository.fetchPostDetailV2(
                pid,
                prid,
                rid,
                from,
                sortType,
                PostDetailV2Callback(listener)
            )
        }
    }
}
