/*
 * Turns a successful review-creation result into a ReviewEvent posted on the default EventBus and
 * tagged as coming from the comment detail page. Failures are only printed, and cached results go
 * straight to the inherited handler.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import unnamed.ReviewEvent
import unnamed.PostReviewCallback
import org.greenrobot.eventbus.EventBus

class CommentDetailCallback : PostReviewCallback<ReviewCreateResult> {
    override fun cached(submitTime: Int, data: MutableList<ReviewCreateResult>) {
        super.cached(submitTime, data)
    }

    override fun onFailed(throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun onSuccess(list: MutableList<ReviewCreateResult>, cache: Boolean) {
        // Only the first result is read, so the list must hold at least one item.
        val ne = ReviewEvent(1, -1, list[0].review, null)
        ne.from = "commentdetail"
        EventBus.getDefault().post(ne)
    }
}
