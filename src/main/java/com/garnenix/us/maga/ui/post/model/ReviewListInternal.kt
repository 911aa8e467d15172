/*
 * Requests one page of a post's reviews sorted by "hot", adds page-record data from
 * AppCommonReport to the request, and passes the wrapped page to the listener.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.entity.Review
import org.json.JSONObject
import unnamed.ListFactory
import unnamed.PagedResponse
import unnamed.PostReviewCallback
import unnamed.RequestCallback

suspend fun ReviewViewModel.reviewListInternal(
    pid: Long,
    rid: Long?,
    nextCb: String?,
    listener: PostReviewCallback<PagedResponse<Review>>
) {
    val json = JSONObject()
    json.put("pid", pid)
    // rid and nextCb may be null, and org.json's put with a null value removes the key, so those
    // fields are omitted on a first request.
    json.put("rid", rid)
    json.put("next_cb", nextCb)
    json.put("sort", "hot")

    AppCommonReport.putRecordPagesJson(json)

    repository.fetchReviewList(json,
        object : RequestCallback<PagedResponse<Review>> {
            override fun call(t: PagedResponse<Review>) {
                // The flag is true only when the request continued from nextCb.
                listener.onSuccess(ListFactory.of(t), nextCb != null)
            }

            override fun error(throwable: Throwable) {
                listener.onFailed(throwable)
            }
        })
}
