package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import unnamed.ReviewEvent
import unnamed.PostReviewCallback
import org.greenrobot.eventbus.EventBus

class PostDetailCallback : PostReviewCallback<ReviewCreateResult> {
    override fun cached(submitTime: Int, data: MutableList<ReviewCreateResult>) {
        super.cached(submitTime, data)
    }

    override fun onFailed(throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun onSuccess(list: MutableList<ReviewCreateResult>, cache: Boolean) {
        // Only the first result is broadcast; an empty list throws IndexOutOfBoundsException here.
        val ne = ReviewEvent(1, -1, list[0].review, null)
        // The source tag is the only thing that tells this event apart from the comment-detail
        // one.
        ne.source = "postdetail"
        EventBus.getDefault().post(ne)
    }
}
