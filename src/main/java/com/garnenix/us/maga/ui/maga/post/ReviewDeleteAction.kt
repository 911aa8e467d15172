package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.api.entity.Review
import unnamed.LoadingDialog
import unnamed.ReviewEvent

class ReviewDeleteAction(
    private val activity: PostDetailActivity,
    private val review: Review,
    private val event: ReviewEvent
) : () -> Unit {
    override fun invoke() {
        LoadingDialog.dismiss(activity)
        activity.reviewDelete(review, event.payload())
        // The dialog is dismissed first; only deletions from "postdetail" recheck video playback.
        if (event.from == "postdetail") {
            activity.recheckVideoPlay()
        }
    }
}
