package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import unnamed.ResultListener
import unnamed.Results

suspend fun ReviewViewModel.notifySuccess(
    listener: ResultListener<ReviewCreateResult>?,
    result: ReviewCreateResult,
) {
    // Does nothing when listener is null; the result is wrapped before delivery.
    listener?.onSuccess(Results.wrap(result), false)
}
