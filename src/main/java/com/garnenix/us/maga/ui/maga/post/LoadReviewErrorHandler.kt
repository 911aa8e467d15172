/*
 * Handles a failed review load by ending the refresh animation, printing the stack trace and
 * setting the fragment's loading flag back to false.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.UiUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout

class LoadReviewErrorHandler(private val refreshLayout: RefreshLayout, private val fragment: PostDetailFragment)
    : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        UiUtils.finishRefreshing(refreshLayout)
        t.printStackTrace()
        fragment.loading = false
    }
}
