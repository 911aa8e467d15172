/*
 * Builds the request for one page of a post's reviews sorted by "hot" and sends it through the
 * view model's repository. A ReviewListCallback wrapping onSuccess and onFailure handles the
 * outcome.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import org.json.JSONObject
import unnamed.PagedResponse

class ReviewListV2Action(
    private val pid: Long,
    private val rid: Long?,
    private val nextCb: String?,
    private val viewModel: ReviewViewModel,
    private val onSuccess: (reviews: ArrayList<Any>, paging: PagedResponse<JSONObject>) -> Unit,
    private val onFailure: (Throwable) -> Unit
) {
    suspend fun run() {
        val reqJson = JSONObject()
        reqJson.put("pid", pid)
        // With org.json, putting null removes the key, so a null rid or nextCb is left out of the
        // request.
        reqJson.put("rid", rid)
        reqJson.put("next_cb", nextCb)
        reqJson.put("sort", "hot")
        // AppCommonReport gets reqJson before the fetch, so anything it adds goes out with the
        // request.
        AppCommonReport.putRecordPagesJson(reqJson)
        viewModel.repository.fetchReviewListV2(reqJson, ReviewListCallback(onSuccess, onFailure))
    }
}
