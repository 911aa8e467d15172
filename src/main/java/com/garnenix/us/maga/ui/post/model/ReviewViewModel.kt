/*
 * Holds the view-model behind a post's reviews: loading review, sub-review and hot-image lists,
 * liking and disliking, deleting, reporting, modifying, and posting or replying with media. Like
 * and dislike taps change the Review object's counts and liked flag at once and send the matching
 * requests in the background; likes also post a ReviewState to the repository's like LiveData. A
 * post or reply runs as a job in DraftManager.scope, keyed in DraftManager.drafts by its start
 * time. With media, it first saves a draft through buildAndSaveDraft, then uploads and sends the
 * request, and finishDraft closes the draft on failure.
 */
package com.garnenix.us.maga.ui.post.model

import android.content.Context
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import cn.melbezo.frodo.api.repository.ConfigRepository
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.ReportRepository
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.tryActionWithLogin
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.member.model.MemberRepository
import com.garnenix.us.maga.ui.post.entity.HotImgData
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.upload.MagaUploader
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.SubReviewPage
import unnamed.Draft
import unnamed.LikeEvent
import unnamed.LogUtil
import unnamed.CoroutineScopeFactory
import unnamed.HotImgPage
import unnamed.MathUtil
import unnamed.InputFeedback
import unnamed.ModifyResult
import unnamed.NetworkType
import unnamed.PagedResponse
import unnamed.PostReviewCallback
import unnamed.RequestCallback
import unnamed.ReviewModifyData
import unnamed.AdFeedBuilder
import unnamed.BinaryFunction
import unnamed.ToastUtil
import java.util.concurrent.CancellationException
import unnamed.Logger
import com.garnenix.us.maga.draft.database.DraftDB
import com.garnenix.us.maga.UserProfileManager
import org.greenrobot.eventbus.EventBus
import unnamed.PostHolder
import unnamed.ListFactory

/**
 * The constructor flag goes straight to ReviewRepository and is also copied into the
 * isFromGodReview field by the init block.
 */
class ReviewViewModel(isFromGodReview: Boolean = false) : BaseViewModel() {
    /**
     * Starts false; init overwrites it with the constructor argument, because property
     * initializers and init run in declaration order.
     */
    var isFromGodReview = false
    var pid:Long = 0
    var rid:Long = 0

    companion object {
        /**
         * Shared by every instance; fetchHotImgs sets it false after a fetch that completes and
         * back to true after a failure, but does not check it itself.
         */
        var canFetchHotImg = true
    }

    private val reportRepository = ReportRepository()
    val repository = ReviewRepository(isFromGodReview)
    val repositoryMember = MemberRepository()
    val mamaUploader = MagaUploader()
    private val repositoryHotImg = ConfigRepository()

    init {
        this.isFromGodReview = isFromGodReview
    }

    private fun startLikeReview(
        review: Review,
        index: Int,
        block: ((LikeEvent?) -> Unit)
    ) {
        // Runs before the network check, so it happens even when the tap ends with the offline
        // toast.
        InputFeedback.perform()
        if (!NetworkType.isConnected()) {
            ToastUtil.show(getStringRes(R.string.no_network))
            return
        }
        CoroutineScopeFactory.create().launch {
            val pid = review.pid
            val reviewId = review.reviewId
            val isLiked = review.isLiked()
            // The direction comes from the review's state when the coroutine runs; the state
            // changes at once, so the rows redraw from it and a second tap sends the opposite
            // request.
            applyLike(review, isLiked)
            if (isLiked) {
                repository.fetchReviewCancelLike(pid, reviewId)?.let {
                    block.invoke(it)
                }
                // Posted whether or not the repository returned an event; block only runs for a
                // non-null LikeEvent.
                repository.liveDataCRUD.like.postValue(
                    ReviewState(
                        ReviewState.Type.LIKE_CANCEL,
                        pid = pid,
                        rid = reviewId,
                        like = 0,
                        index = index
                    )
                )
            } else {
                repository.fetchReviewLike(pid, reviewId, index)?.let {
                    block.invoke(it)
                }
                repository.liveDataCRUD.like.postValue(
                    ReviewState(
                        ReviewState.Type.LIKE,
                        pid = pid,
                        rid = reviewId,
                        like = 0,
                        index = index
                    )
                )
            }
        }
    }

    /**
     * The review's own like state and counts: a like withdrawn, a dislike turned into a like, or a
     * new like (startDislikeReview does the same for dislikes).
     */
    private fun applyLike(review: Review, wasLiked: Boolean) {
        // Example for a disliked review with up=5, down=3, likes=2: down becomes 2, likes 3, then
        // up 6 and likes 4, so switching from dislike to like moves likes by two.
        if (wasLiked) {
            review.up = MathUtil.coerceAtLeast(review.up - 1, 0)
            review.likes -= 1
        } else {
            if (review.isNotLiked) {
                review.down = MathUtil.coerceAtLeast(review.down - 1, 0)
                review.likes += 1
            }
            review.up += 1
            review.likes += 1
        }
        review.liked = if (wasLiked) 0 else 1
    }

    private fun startDislikeReview(
        review: Review,
        index: Int,
        result: () -> Unit
    ) {
        InputFeedback.perform()
        if (!NetworkType.isConnected()) {
            ToastUtil.show(getStringRes(R.string.no_network))
            return
        }
        // Unlike the like path, counts change here synchronously and the request is a
        // fire-and-forget viewModelScope job, so result() runs before any server reply.
        val pid = review.pid
        val reviewId = review.reviewId
        val isLiked = review.isLiked()
        val isNotLiked = review.isNotLiked
        if (isLiked) {
            // 之前点过赞，所以先取消点赞 再点踩
            reviewDislikeCancelLike(pid, reviewId, index)
            // Liked review with up=5, down=1, likes=4 ends with up=4, down=2, likes=2 and
            // liked=-1; up is not clamped here.
            review.likes -= 2
            review.up -= 1
        } else if (isNotLiked) {
            // 之前点过踩,就取消点踩
            reviewCancelDislike(pid, reviewId)
            review.likes += 1
        } else {
            // 之前既没点赞也没点踩，点踩
            reviewDislike(pid, reviewId, index)
            review.likes -= 1
        }
        // Withdrawing a dislike lowers down (floored at 0) and sets liked to 0; the other two
        // cases raise down and set liked to -1.
        review.down = MathUtil.coerceAtLeast(review.down + if (isNotLiked) -1 else 1, 0)
        review.liked = if (isNotLiked) 0 else -1
        result()
    }

    fun fetchHotImgs() {
        viewModelScope.launch {
            try {
                val param = JSONObject().apply {
                    // With org.json, putting a null value stores no entry, so the request goes
                    // with an empty object.
                    put("next_cb", null)
                }
                val data = repositoryHotImg.configHotImg(param)
                // A null response or an empty list saves null, so no older hot-image data is left
                // in place.
                if (data?.list.isNullOrEmpty()) {
                    HotImgData.saveHotImgData(null)
                } else {
                    HotImgData.saveHotImgData(data)
                }
                canFetchHotImg = false
            } catch (e: Exception) {
                HotImgData.saveHotImgData(null)
                e.printStackTrace()
                canFetchHotImg = true
            }
        }
    }

    fun reviewList(
        pid: Long,
        cursor: Long? = 0,
        size: String?,
        listener: PostReviewCallback<PagedResponse<Review>>
    ) {
        viewModelScope.launch {
            try {
                // Catching Throwable means a cancelled viewModelScope also reaches
                // listener.onFailed.
                reviewListInternal(pid, cursor, size, listener)
            } catch (error: Throwable) {
                listener.onFailed(error)
            }
        }
    }

    fun loadHotImgListNew(
        query: String?,
        listener: PostReviewCallback<PagedResponse<HotImgPage>>
    ) {
         viewModelScope.launch {
            loadHotImgListNewInner(query, listener)
        }
    }

    fun reviewListV2(
        pid: Long,
        cursor: Long? = 0,
        size: String?,
        onSuccess: (ArrayList<Any>, PagedResponse<JSONObject>) -> Unit,
        onFailure: ((Throwable) -> Unit)
    ) {
        viewModelScope.launch {
            ReviewListV2Action(pid, cursor, size, this@ReviewViewModel, onSuccess, onFailure).run()
        }
    }

    internal suspend fun uploadMedias(
        pid: Long?,
        localMedias: List<LocalMedia>?,
        cursor : JSONObject?,
        list: MutableList<Long>,
        addToMediaArray: (() -> Unit)? = null,
    ) {
        // Runs on the IO dispatcher; null localMedias does nothing, and a null cursor is replaced
        // by a new JSONObject the caller never sees.
        withContext(Dispatchers.IO) {
            localMedias?.let {
                uploadMediasBlock(it, list, cursor ?: JSONObject(), pid)
            }
        }
    }

    fun reviewDetail(
        pid: Long,
        rid: Long,
        cursor: Long?,
        size: String?,
        listener: PostReviewCallback<SubReviewPage<Review>>
    ) {
        viewModelScope.launch {
            // Passes size before cursor, matching the internal function's order.
            reviewDetailInternal(pid, rid, size, cursor, listener)
        }
    }

    fun reviewDelete(
        pid: Long,
        rid: Long,
        call: () -> Unit,
        error: (Throwable) -> Unit,
        needToast: Boolean = true
    ) {
        viewModelScope.launch {
            reviewDeleteInternal(needToast, pid, rid, call, error)
        }
    }

    fun disgustReview(review: Review, reasons: Array<Int>, reasonInput: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Only the first reason is reported; an empty array throws, which the catch turns
                // into the error toast.
                val selectedReason = reasons[0]
                reportRepository.reportReview(review, selectedReason, reasonInput)
                ToastUtil.show(getStringRes(R.string.submit_successfully))
            } catch (e: Exception) {
                ToastUtil.show(getStringRes(R.string.create_post_error))
                LogUtil.logError(e)
            }
        }
    }

    fun dislikeReview(
        context: Context?,
        review: Review,
        from: Int,
        result: () -> Unit
    ) {
        // With likes disabled, the dislike runs without a context or login check.
        if (!MagaConfig.likeEnabled) {
            startDislikeReview(review, from, result)
            return
        }
        // A null context drops the tap; a logged-out user gets the action through
        // tryActionWithLogin instead.
        context?.let {
            if (AuthManager.isLoggedIn()) {
                startDislikeReview(
                    review,
                    from,
                    result
                )
            } else {
                it.tryActionWithLogin("review_like") {
                    startDislikeReview(review, from, result)
                }
            }
        }
    }

    fun likeReview(
        context: Context?,
        review: Review,
        from: Int,
        result: ((LikeEvent?) -> Unit)
    ) {
        // Same gating as dislikeReview, under the same "review_like" key.
        if (!MagaConfig.likeEnabled) {
            startLikeReview(review, from, result)
            return
        }
        context?.let {
            if (AuthManager.isLoggedIn()) {
                startLikeReview(
                    review,
                    from,
                    result
                )
            } else {
                it.tryActionWithLogin("review_like") {
                    startLikeReview(review, from, result)
                }
            }
        }
    }

    fun reviewLike(pid: Long, rid: Long, from: Int) {
        // Fire-and-forget: the LikeEvent is discarded and errors are not reported to any caller.
        viewModelScope.launch(Dispatchers.IO) {
            repository.fetchReviewLike(pid, rid, from)
        }
    }

    suspend fun reviewLikeSuspend(pid: Long, rid: Long, index: Int): LikeEvent? {
        // Any Throwable, including cancellation, comes back as null, so callers cannot tell a
        // failure from an empty result.
        try {
            return repository.fetchReviewLike(pid, rid, index)
        } catch (e: Throwable) {
            return null
        }
    }

    fun sendGodComment(
        pid: Long,
        tid: Long,
        rid: Long,
        block: (Boolean, String?) -> Unit
    ) {
        viewModelScope.launch {
            // Adapts the Kotlin lambda to the BinaryFunction interface the repository takes.
            repository.sendGodComment(pid, tid, rid, object : BinaryFunction<Boolean, String?, Unit> {
                override fun invoke(p1: Boolean, p2: String?) = block(p1, p2)
            })
        }
    }

    fun reviewLikeCancelDislike(pid: Long, rid: Long, from: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // The dislike is withdrawn before the like is sent; if the first call throws, the
            // second never runs.
            repository.fetchReviewCancelDislike(pid, rid)
            repository.fetchReviewLike(pid, rid, from)
        }
    }

    suspend fun reviewLikeCancelDislikeSuspend(pid: Long, rid: Long, index: Int): LikeEvent? {
        try {
            // Same order as reviewLikeCancelDislike, but failures of either call return null.
            repository.fetchReviewCancelDislike(pid, rid)
            return repository.fetchReviewLike(pid, rid, index)
        } catch (e: Throwable) {
            return null
        }
    }

    fun reviewCancelLike(pid: Long, rid: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.fetchReviewCancelLike(pid, rid)
        }
    }

    fun reviewDislike(pid: Long, rid: Long, from: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.fetchReviewDislike(pid, rid, from)
        }
    }

    fun reviewDislikeCancelLike(pid: Long, rid: Long, from: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // Cancels the like before sending the dislike; used by startDislikeReview for a review
            // that was liked.
            repository.fetchReviewCancelLike(pid, rid)
            repository.fetchReviewDislike(pid, rid, from)
        }
    }

    fun reviewCancelDislike(pid: Long, rid: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.fetchReviewCancelDislike(pid, rid)
        }
    }

    fun subreviewListV2(
        pid: Long,
        rid: Long,
        min_sreview_id: Long?,
        size: String?,
        index: Int,
        listener: PostReviewCallback<PagedResponse<Review>>,
        isThread: Boolean = true
    ) {
        viewModelScope.launch {
            SubreviewListV2Action(pid, rid, min_sreview_id, size, index, this@ReviewViewModel, listener, isThread).run()
        }
    }

    fun subreviewList(
        pid: Long,
        rid: Long?,
        size: String?,
        listener: PostReviewCallback<PagedResponse<Review>>,
        isThread: Boolean = true
    ) {
        viewModelScope.launch {
            SubreviewListAction(pid, rid, size, this@ReviewViewModel, listener, isThread).run()
        }
    }

    fun replyReview(
        rid: Long,
        time: Long? = System.currentTimeMillis(),
        content: String?,
        localMedias: List<LocalMedia>?,
        listener: PostReviewCallback<ReviewCreateResult>?,
        oldDraft: Draft? = null
    ) {
        val now = System.currentTimeMillis()
        // The timestamp keys the job in DraftManager.drafts and becomes the draft id; the job runs
        // in DraftManager.scope, so clearing this view-model's viewModelScope does not cancel it.
        DraftManager.drafts.put(now, DraftManager.scope.launch {
            replyReviewInternal(localMedias, rid, time, content, oldDraft, now, listener)
        })
    }

    fun postReview(
        pid: Long,
        time: Long? = System.currentTimeMillis(),
        content: String?,
        localMedias: List<LocalMedia>?,
        listener: PostReviewCallback<ReviewCreateResult>? = null,
        oldDraft: Draft? = null
    ) {
        val now = System.currentTimeMillis()
        // This seven-argument call resolves to the suspend extension postReview below, not to this
        // member.
        DraftManager.drafts.put(now, DraftManager.scope.launch {
            postReview(localMedias, pid, time, content, oldDraft, now, listener)
        })
    }

    fun checkRecyclerAd(list: List<Any?>?) {
        // A null list does nothing; each item is handed to AdFeedBuilder.recycleAd.
        list?.forEach {
            AdFeedBuilder.recycleAd(it)
        }
    }

    fun modifyReview(
        modifyData: ReviewModifyData,
        listener: RequestCallback<ModifyResult>
    ) {
        viewModelScope.launch {
            modifyReviewInner(modifyData, listener)
        }
    }

    suspend fun publish(post: DraftPost?, localMedias: List<LocalMedia>?, resend: Boolean, oldDraft: Draft? = null, oldTime: Long? = null) : Draft? {
        // Holder for the draft assigned inside the withContext lambda.
        val result = Ref.ObjectRef<Draft>()
        // only an ArrayList of medias is published
        (localMedias as? ArrayList<LocalMedia>)?.let {
            withContext(Dispatchers.IO) {
                // post!! throws if a null post comes with an ArrayList of media.
                result.element = buildAndSaveDraft(post!!, it, resend, oldDraft, oldTime)
            }
        }
        // Null unless buildAndSaveDraft filled it. Null media, or a list that is not an ArrayList, also
        // gives null.
        return result.element
    }

    suspend fun finishDraft(oldDraft: Draft?, error: Throwable? = null) {
        withContext(Dispatchers.IO) {
            // Closes the draft on the IO dispatcher; a non-null error is passed through to
            // finishDraftInner.
            finishDraftInner(oldDraft, error)
        }
    }

    fun retryComment(draft: Draft) {
        if (draft.post.isOneOrTwoType()) {
            with(draft.post) {
                // Inside with(draft.post), pid, rid, data and medias are the stored post's fields;
                // the new call takes the current time as its local id and passes the draft as
                // oldDraft to reuse it.
                when (draft.post.draftType) {
                    1 -> {
                        postReview(
                            pid,
                            System.currentTimeMillis(),
                            data,
                            medias,
                            PostDetailCallback(),
                            oldDraft = draft
                        )
                    }
                    2 -> {
                        replyReview(
                            rid,
                            System.currentTimeMillis(),
                            data,
                            medias,
                            CommentDetailCallback(),
                            oldDraft = draft
                        )
                    }
                    else -> Unit
                }
            }
        }
    }

    fun onDestroy() {

    }
}

/**
 * @description 发布 post review
 */
suspend fun ReviewViewModel.postReview(
    medias: List<LocalMedia>?,
    pid: Long,
    localId: Long?,
    content: String?,
    postDraftRetry: Draft?,
    draftId: Long,
    listener: PostReviewCallback<ReviewCreateResult>?
) {
    var draft: Draft? = null
    val postMediaList = mutableListOf<Long>()
    val uploadList = mutableListOf<LocalMedia>()
    try {
        // Keeps media order: for [remote 42, local a, remote 7] the id list is [42, -1, 7] and
        // only a goes to uploadList, the -1 marking a slot still to be uploaded.
        medias?.forEach { media ->
            if (media.isLocalMedia) {
                postMediaList.add(-1L)
                uploadList.add(media)
                Logger.log(
                    "ReviewViewModel",
                    "publish---postReview, needUploadMedia path is 【${media.path}】"
                )
            } else {
                postMediaList.add(media.mediaID)
                Logger.log("ReviewViewModel", "publish---postReview, NoUploadMedia ${media.mediaID}")
            }
        }

        Logger.log("ReviewViewModel", "publish---postReview, postMediaTotal : ${postMediaList.size}")

        val data = JSONObject()
        data.put("pid", pid)
        // The time argument from the public postReview arrives here as localId.
        data.put("localid", localId)
        data.put("review", content)

        // Without media no draft is saved, so draft stays null for the callback and for
        // finishDraft.
        if (medias != null && medias.isNotEmpty()) {
            // 上传+添加draft数据
            val retryPost = postDraftRetry?.post
            // A retry reuses the stored post; otherwise a new one is built with draftType 1, which
            // retryComment maps back to postReview.
            val post = retryPost ?: (DraftPost(
            ).also { draftPost ->
                draftPost.pid = pid
                draftPost.localId = localId
                draftPost.draftType = 1
                draftPost.data = content
            })

            // a retry only counts when the retried draft still carries its post
            val retry = retryPost != null

            draft = publish(
                post,
                medias,
                retry,
                postDraftRetry,
                draftId
            )
            // The draft id goes in the pid slot, and the request object and placeholder id list go
            // along with the upload list.
            uploadMedias(draft?.id, uploadList, data, postMediaList)
        }
        val postListener = PostReviewRequestCallback(
            this@postReview,
            listener,
            Ref.ObjectRef<Draft?>().also { it.element = draft })
        repository.postReview(
            data,
            postListener
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        e.printStackTrace()
        listener?.onFailed(e)
        // Closes the draft, if one was saved, with the error.
        finishDraft(draft, e)
        Logger.log("ReviewViewModel", "postReview, ${e.message}")
    } finally {
        // Runs on every exit, so DraftManager.drafts drops the job whether the post was sent,
        // failed or was cancelled.
        DraftManager.drafts.remove(draftId)
    }
}

suspend fun ReviewViewModel.buildAndSaveDraft(
    draftPost: DraftPost,
    items: ArrayList<LocalMedia>,
    retry: Boolean,
    retryDraft: Draft?,
    draftId: Long?,
): Draft {
    // Media is set on the post first so every branch below stores the post with its media.
    draftPost.medias = items
    // A retry with a draft reuses it as is; otherwise the draft is looked up by the post's
    // draftId.
    val draft: Draft = if (retry && retryDraft != null) {
        retryDraft
    } else {
        val draftFromDao = DraftDB.getInstance()
            .draftDao()
            .getDraftById(draftPost.draftId)
        if (draftFromDao == null) {
            val newDraft = Draft(
                id = draftId ?: System.currentTimeMillis(),
                UserProfileManager.currentUserId,
                0,
                0,
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                null,
                draftPost
            )
            DraftDB.getInstance()
                .draftDao()
                .insertDraft(newDraft)
            newDraft
        } else {
            // An existing row keeps its id and gets the new post content.
            draftFromDao.post = draftPost
            DraftDB.getInstance()
                .draftDao()
                .updateDraftData(draftFromDao.id, draftPost)
            draftFromDao
        }
    }
    // Every path marks the draft with status 1 before the PostHolder event announces it.
    DraftDB.getInstance()
        .draftDao()
        .updateDraftStatus(draft.id, 1)
    Logger.log("Draft", draft)
    EventBus.getDefault().post(PostHolder(draft, true))
    return draft
}

suspend fun ReviewViewModel.notifySuccess(
    listener: PostReviewCallback<ReviewCreateResult>?,
    result: ReviewCreateResult,
) {
    // Wraps the single result in a list and passes false as the second argument.
    listener?.onSuccess(ListFactory.of(result), false)
}

suspend fun ReviewViewModel.finishReplyDraft(
    draft: Ref.ObjectRef<Draft?>,
) {
    // Unwraps the reference; a null draft is passed on as null.
    finishDraft(draft.element)
}

suspend fun ReviewViewModel.notifyFailure(
    listener: PostReviewCallback<ReviewCreateResult>?,
    throwable: Throwable,
) {
    listener?.onFailed(throwable)
}

suspend fun ReviewViewModel.finishReplyDraftWithError(
    draft: Ref.ObjectRef<Draft?>,
    throwable: Throwable,
) {
    // Same as finishReplyDraft but records the throwable on the draft.
    finishDraft(draft.element, throwable)
}
