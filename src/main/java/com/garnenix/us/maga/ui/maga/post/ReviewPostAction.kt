/*
 * A post action whose setDismissListener opens the review input panel and ignores the listener it
 * is given.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp
import unnamed.PostDetailCallback

class ReviewPostAction(private val activity: PostDetailActivity) : PostActionImp(activity) {
    override fun setDismissListener(dismissListener: PostDetailCallback?) {
        activity.showReviewInputPanel()
    }
}
