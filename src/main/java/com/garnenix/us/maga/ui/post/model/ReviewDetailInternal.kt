/*
 * Fetches one page of a review's sub-reviews and passes it to the listener, wrapped by
 * ListFactory.of.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.api.entity.Review
import org.json.JSONObject
import unnamed.SubReviewPage
import unnamed.ListFactory
import unnamed.PostReviewCallback
import unnamed.RequestCallback

suspend fun ReviewViewModel.reviewDetailInternal(
    pid: Long,
    rid: Long,
    cursor: String?,
    topRid: Long?,
    listener: PostReviewCallback<SubReviewPage<Review>>
) {
    val json = JSONObject()
    json.put("pid", pid)
    json.put("rid", rid)

    // The first page, with a null cursor, may pin a sub-review through topRid. Later pages send
    // only the cursor, so topRid is ignored.
    if (cursor == null) {
        if (topRid != null) {
            json.put("sub_rid_top", topRid)
        }
    } else {
        json.put("cursor", cursor)
    }

    repository.fetchReviewDetail(json,
        object : RequestCallback<SubReviewPage<Review>> {
            override fun call(t: SubReviewPage<Review>) {
                // The second argument is true for cursor-based follow-up pages and false for the
                // first load.
                listener.onSuccess(ListFactory.of(t), cursor != null)
            }

            override fun error(throwable: Throwable) {
                listener.onFailed(throwable)
            }
        })
}
