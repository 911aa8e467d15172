/*
 * Parses a paged JSON response into a feed list with AdFeedBuilder.parseFeed. The list and the raw
 * response both go to onSuccess, and errors go to onError.
 */
package com.garnenix.us.maga.ui.post.model

import org.json.JSONObject
import unnamed.AdFeedBuilder
import unnamed.PagedResponse
import unnamed.RequestCallback

internal class ReviewListCallback(
    private val onSuccess: (ArrayList<Any>, PagedResponse<JSONObject>) -> Unit,
    private val onError: (Throwable) -> Unit
) : RequestCallback<PagedResponse<JSONObject>> {
    override fun call(t: PagedResponse<JSONObject>) {
        // A null parse result becomes an empty list.
        val result = AdFeedBuilder.parseFeed(false, t.list) ?: arrayListOf()
        onSuccess.invoke(result, t)
    }

    override fun error(throwable: Throwable) {
        onError.invoke(throwable)
    }

}
