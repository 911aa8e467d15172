/*
 * Fetches a page of recommended images in the view model's scope, sending the cursor from the
 * previous page. The wrapped result goes to the listener, or the exception goes there on failure.
 */
package com.garnenix.us.maga.ui.post.model

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.HotImgPage
import unnamed.PagedResponse
import unnamed.PostReviewCallback
import unnamed.buildList

internal fun ReviewViewModel.loadHotImgListNewInner(
    nextCb: String? = null, listener: PostReviewCallback<PagedResponse<HotImgPage>>
) {
    viewModelScope.launch {
        try {
            // JSONObject.put with a null value removes the key, so a first-page request with no
            // cursor sends no next_cb field at all.
            val requestBody = JSONObject().apply { put("next_cb", nextCb) }
            val posts = repositoryMember.getRecImgs(requestBody)
            // The cache flag is passed as true here, whereas PostReviewRequestCallback passes
            // false for fresh results.
            listener.onSuccess(PagedResponse(posts.buildList()).buildList(), true)
        } catch (e: Exception) {
            e.printStackTrace()
            listener.onFailed(e)
        }
    }
}
