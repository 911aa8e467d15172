package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.entity.PostDetail
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import org.greenrobot.eventbus.EventBus
import unnamed.PostReviewCallback
import unnamed.RequestCallback
import unnamed.ReviewEvent

/**
 * As a detail request's callback: passes a response without a post to the listener as an error,
 * never as a success. As a resent review's callback (no listener): broadcasts the created review
 * from "postdetail".
 */
class PostDetailCallback(private val listener: RequestCallback<PostDetail>? = null) :
    RequestCallback<PostDetail>, PostReviewCallback<ReviewCreateResult> {

    override fun call(t: PostDetail) {
        if (t.post != null) {
            listener?.call(t)
        } else {
            listener?.error(EmptyResultException("Post does not exist"))
        }
    }

    /**
     * Logs the stack trace, then forwards the same throwable.
     */
    override fun error(throwable: Throwable) {
        throwable.printStackTrace()
        listener?.error(throwable)
    }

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
        ne.from = "postdetail"
        EventBus.getDefault().post(ne)
    }
}
