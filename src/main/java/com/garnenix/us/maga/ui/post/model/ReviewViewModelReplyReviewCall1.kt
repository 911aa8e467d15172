package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import unnamed.PostReviewCallback
import unnamed.ListFactory

suspend fun ReviewViewModel.notifySuccess(
    listener: PostReviewCallback<ReviewCreateResult>?,
    result: ReviewCreateResult,
) {
    // Does nothing when listener is null; the result is wrapped before delivery.
    listener?.onSuccess(ListFactory.of(result), false)
}
