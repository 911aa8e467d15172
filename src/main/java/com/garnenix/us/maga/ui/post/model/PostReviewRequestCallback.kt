/*
 * Passes the result of creating a review to two consumers. The caller's listener is notified on
 * the main thread in the view model's scope. The draft is finished separately in
 * DraftManager.scope, with the throwable on error and without one on success. The draft is held in
 * a shared Ref that is read only when the finishing coroutine runs, so a draft assigned to it
 * after construction is still the one finished.
 */
package com.garnenix.us.maga.ui.post.model

import androidx.lifecycle.viewModelScope
import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.Draft
import unnamed.PostReviewCallback
import unnamed.RequestCallback
import unnamed.buildList

internal class PostReviewRequestCallback(
    private val model: ReviewViewModel,
    private val listener: PostReviewCallback<ReviewCreateResult>?,
    draft: Ref.ObjectRef<Draft?>,
) : RequestCallback<ReviewCreateResult> {

    /**
     * Kept as the Ref rather than its element so that later assignments by the caller are seen.
     */
    private val draft: Ref.ObjectRef<Draft?> = draft

    override fun error(throwable: Throwable) {
        model.viewModelScope.launch(Dispatchers.Main) {
            listener?.onFailed(throwable)
        }
        DraftManager.scope.launch {
            model.finishDraft(draft.element, throwable)
        }
    }

    override fun call(t: ReviewCreateResult) {
        model.viewModelScope.launch(Dispatchers.Main) {
            // The single result is wrapped by buildList to fit the list signature, with false as
            // the cache flag.
            listener?.onSuccess(t.buildList(), false)
        }
        DraftManager.scope.launch {
            model.finishDraft(draft.element)
        }
    }
}
