/*
 * Requests one page of subreviews using the post id, prid, an optional rid, a paging cursor and
 * sub_type, through the repository's V2 fetch. SubreviewListV2Callback passes the page or the
 * error to listener along with isAppend.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.api.entity.Review
import org.json.JSONObject
import unnamed.PagedResponse
import unnamed.PostReviewCallback

class SubreviewListV2Action(
    private val pid: Long,
    private val prid: Long,
    private val rid: Long?,
    private val nextCb: String?,
    private val subType: Int,
    private val viewModel: ReviewViewModel,
    private val listener: PostReviewCallback<PagedResponse<Review>>,
    private val isAppend: Boolean
) {
    suspend fun run() {
        val reqJson = JSONObject()
        reqJson.put("pid", pid)
        reqJson.put("prid", prid)
        reqJson.put("rid", rid)
        // A null rid or nextCb drops its key, so only non-null values are sent.
        reqJson.put("next_cb", nextCb)
        reqJson.put("sub_type", subType)
        viewModel.repository.fetchSubreviewListV2(reqJson, SubreviewListV2Callback(listener, isAppend))
    }
}
