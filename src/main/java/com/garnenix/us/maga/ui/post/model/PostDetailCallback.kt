package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.entity.PostDetail
import unnamed.RequestCallback

/**
 * Passes a response without a post to the listener as an error, never as a success.
 */
class PostDetailCallback(private val listener: RequestCallback<PostDetail>) : RequestCallback<PostDetail> {

    override fun call(t: PostDetail) {
        if (t.post != null) {
            listener.call(t)
        } else {
            listener.error(EmptyResultException("Post does not exist"))
        }
    }

    /**
     * Logs the stack trace, then forwards the same throwable.
     */
    override fun error(throwable: Throwable) {
        throwable.printStackTrace()
        listener.error(throwable)
    }

}
