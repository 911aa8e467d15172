/*
 * Sends a reply to a review and reports the outcome to the listener. When media are attached, it
 * first publishes a draft, then uploads the media along with the request JSON. On the repository
 * callback, the listener is notified on the IO dispatcher and the draft is finished in
 * DraftManager's scope, with the error if there was one. Any other thrown failure, except
 * cancellation, is reported to the listener and finishes the draft. The draftId entry is removed
 * from DraftManager.drafts on every exit from the try.
 */
package com.garnenix.us.maga.ui.post.model

import androidx.lifecycle.viewModelScope
import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import com.garnenix.us.maga.upload.LocalMedia
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.util.concurrent.CancellationException
import unnamed.Dispatchers
import unnamed.Draft
import unnamed.Logger
import unnamed.PostReviewCallback
import unnamed.RequestCallback

suspend fun ReviewViewModel.replyReviewInternal(
    medias: List<LocalMedia>?,
    rid: Long,
    localId: Long?,
    content: String?,
    postDraftRetry: Draft?,
    draftId: Long,
    listener: PostReviewCallback<ReviewCreateResult>?
) {
    // Declared outside the try so the catch block can finish a draft published before the failure.
    // It stays null without media or if publish throws.
    var replyDraft: Draft? = null
    try {
        val jsonArray = arrayListOf<Long>()
        val files = arrayListOf<LocalMedia>()
        val json = JSONObject()
        // Keeps media order. For example, [remote 55, local, remote 9] gives jsonArray [55, -1,
        // 9], and files holds only the local item.
        medias?.forEach {
            if (it.isLocalMedia) {
                // -1 stands in for a local file that still has to be uploaded
                jsonArray.add(-1L)
                files.add(it)
            } else {
                jsonArray.add(it.mediaID)
            }
        }

        json.put("rid", rid)
        // localId may be null, and org.json's put with a null value removes the key, so localid is
        // then left out.
        json.put("localid", localId)
        json.put("review", content)

        if (!medias.isNullOrEmpty()) {
            val retryPost = postDraftRetry?.post
            // A retry reuses the draft's existing post. Otherwise a new post with draftType 2 is
            // built from the reply fields. The retry flag passed to publish is derived from the
            // same check.
            val draftPost = retryPost ?: DraftPost().apply {
                this.rid = rid
                this.localId = localId
                this.draftType = 2
                this.data = content
            }

            replyDraft = publish(draftPost, medias, retryPost != null, postDraftRetry, draftId)

            uploadMedias(replyDraft?.id, files, json, jsonArray)
        }

        // Without media, no draft is published and the request carries only rid, localid and
        // review.
        repository.replyReview(json, object : RequestCallback<ReviewCreateResult> {
            override fun call(t: ReviewCreateResult) {
                viewModelScope.launch(Dispatchers.IO) {
                    notifySuccess(listener, t)
                }

                DraftManager.scope.launch {
                    finishReplyDraft(Ref.ObjectRef<Draft?>().also { it.element = replyDraft })
                }
            }

            override fun error(throwable: Throwable) {
                viewModelScope.launch(Dispatchers.IO) {
                    notifyFailure(listener, throwable)
                }

                DraftManager.scope.launch {
                    finishReplyDraftWithError(Ref.ObjectRef<Draft?>().also { it.element = replyDraft }, throwable)
                }
            }
        })
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being reported as a failed
        // reply.
        throw e
    } catch (e: Throwable) {
        e.printStackTrace()
        listener?.onFailed(e)
        finishDraft(replyDraft, e)
        Logger.log("ReviewViewModer", "replyReview ${e.message}")
    } finally {
        DraftManager.drafts.remove(draftId)
    }
}
