/*
 * A PostActionImp whose setDismissListener ignores the listener it is given and opens the
 * fragment's review input panel instead.
 */
package com.garnenix.us.maga.ui.maga.post

import android.content.Context
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp
import unnamed.PostDetailCallback

class ReviewInputPostAction(private val fragment: PostDetailFragment, context: Context) : PostActionImp(context) {

    override fun setDismissListener(dismissListener: PostDetailCallback?) {
        fragment.showReviewInputPanel()
    }
}
