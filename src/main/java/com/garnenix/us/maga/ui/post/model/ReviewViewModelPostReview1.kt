package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import com.garnenix.us.maga.upload.LocalMedia
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import unnamed.PostReviewCallback
import unnamed.Draft
import unnamed.Logger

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
        medias?.forEach { media ->
            if (media.isLocalMedia) {
                // -1 marks a slot still awaiting upload, so postMediaList keeps the same size and
                // order as medias.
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
        // org.json drops a key whose value is null, so a null localId or content is left out.
        data.put("localid", localId)
        data.put("review", content)

        // Only a review with media gets a draft; a text-only review posts with draft left null.
        if (medias != null && medias.isNotEmpty()) {
            // 上传+添加draft数据
            val retryPost = postDraftRetry?.post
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
        // draft is still null if the failure came before publish returned.
        finishDraft(draft, e)
        Logger.log("ReviewViewModel", "postReview, ${e.message}")
    } finally {
        // Runs on success and failure alike, so the draftId entry is always removed when this call
        // ends.
        DraftManager.drafts.remove(draftId)
    }
}
