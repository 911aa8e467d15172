/*
 * Builds a request holding the post id, an optional review id and a paging cursor, then fetches
 * one page of subreviews through the view model's repository. SubreviewListCallback hands the
 * result to listener together with isAppend.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.api.entity.Review
import org.json.JSONObject
import unnamed.PagedResponse
import unnamed.PostReviewCallback

class SubreviewListAction(
    private val pid: Long,
    private val rid: Long?,
    private val nextCb: String?,
    private val viewModel: ReviewViewModel,
    private val listener: PostReviewCallback<PagedResponse<Review>>,
    private val isAppend: Boolean
) {
    suspend fun run() {
        val reqJson = JSONObject()
        reqJson.put("pid", pid)
        reqJson.put("rid", rid)
        // A null rid or nextCb removes its key from the request.
        reqJson.put("next_cb", nextCb)
        viewModel.repository.fetchSubreviewList(reqJson, SubreviewListCallback(listener, isAppend))
    }
}
