/*
 * Adapts a repository RequestCallback to PostReviewCallback. A successful page is wrapped by
 * ListFactory.listOf and passed on with the isAppend flag given at construction. Errors reach
 * onFailed unchanged.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.api.entity.Review
import unnamed.ListFactory
import unnamed.PagedResponse
import unnamed.PostReviewCallback
import unnamed.RequestCallback

class SubreviewListCallback(
    private val listener: PostReviewCallback<PagedResponse<Review>>,
    private val isAppend: Boolean
) : RequestCallback<PagedResponse<Review>> {
    override fun call(t: PagedResponse<Review>) = listener.onSuccess(ListFactory.listOf(t), isAppend)

    override fun error(throwable: Throwable) = listener.onFailed(throwable)
}
