/*
 * Handles a failed review load: it stops the refresh animation, prints the stack trace and sets
 * the activity's loading flag back to false.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.UiUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout

class LoadReviewErrorCallback(
    private val refreshLayout: RefreshLayout,
    private val activity: PostDetailActivity
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        UiUtils.finishRefreshing(refreshLayout)
        it.printStackTrace()
        activity.loading = false
    }
}
