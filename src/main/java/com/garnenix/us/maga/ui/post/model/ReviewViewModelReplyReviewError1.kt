package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import unnamed.PostReviewCallback

suspend fun ReviewViewModel.notifyFailure(
    listener: PostReviewCallback<ReviewCreateResult>?,
    throwable: Throwable,
) {
    // Does nothing when listener is null; the throwable is forwarded unchanged.
    listener?.onFailed(throwable)
}
