package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.api.entity.Review
import unnamed.LoadingDialog
import unnamed.ReviewEvent

class ReviewDeleteAction(
        private val fragment: PostDetailFragment,
        private val review: Review,
        private val event: ReviewEvent
) : () -> Unit {
    override fun invoke() {
        // Dismissed first, so the dialog closes even if reviewDelete throws.
        LoadingDialog.dismiss(fragment.mContext)
        fragment.reviewDelete(
                review,
                event.source()
        )
        // Only events from post detail recheck video playback.
        if (event.from == "postdetail") {
            fragment.recheckVideoPlay()
        }
    }

}
