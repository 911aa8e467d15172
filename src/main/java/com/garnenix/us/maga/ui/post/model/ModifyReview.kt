/*
 * Sends an edited review's content, post id and review id as a JSON body to the repository, which
 * reports the outcome through the listener. Anything thrown while building or sending the body is
 * passed to the listener's error method.
 */
package com.garnenix.us.maga.ui.post.model

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ModifyResult
import unnamed.RequestCallback
import unnamed.ReviewModifyData

internal fun ReviewViewModel.modifyReviewInner(
    modifyData: ReviewModifyData, listener: RequestCallback<ModifyResult>?
) {
    viewModelScope.launch {
        // A null listener ends the coroutine before any request is made.
        listener ?: return@launch
        try {
            val body = JSONObject().apply {
                put("review", modifyData.content)
                put("pid", modifyData.pid)
                put("rid", modifyData.reviewId)
            }
            repository.modifyReview(body, listener)
        } catch (e: Throwable) {
            listener?.error(e)
        }
    }
}
