/*
 * Sits between a version-two post detail request and its listener: a response whose post is null
 * goes to the listener's error as an EmptyResultException, and a failure is printed and then
 * passed on.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.api.EmptyResultException
import unnamed.PostDetailResponse
import unnamed.RequestCallback

class PostDetailV2Callback(private val listener: RequestCallback<PostDetailResponse>) : RequestCallback<PostDetailResponse> {

    override fun call(t: PostDetailResponse) {
        if (t.post != null) {
            listener.call(t)
        } else {
            listener.error(EmptyResultException("Post does not exist"))
        }
    }

    override fun error(throwable: Throwable) {
        throwable.printStackTrace()
        listener.error(throwable)
    }

}
