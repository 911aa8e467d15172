/*
 * Runs the delete choice for a post. With isDeletedPost true and a post present, it deletes that
 * post by id, then shows a toast and finishes the activity on success, or shows the error.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getStringRes
import unnamed.ToastUtil

class PostDeleteAction(
    private val isDeletedPost: Boolean,
    private val activity: PostDetailActivity
) : () -> Unit {
    override fun invoke() {
        if (isDeletedPost) {
            val post = activity.mPost
            if (post != null) {
                activity.viewModel.postDelete(post.postId, {
                    ToastUtil.show(getStringRes( R.string.post_deleted))
                    activity.onDeleteAndFinish()
                }) { ToastUtil.showError(it) }
            }
        } else {
            // No request is sent on this branch; only the toast appears.
            ToastUtil.show(getStringRes( R.string.post_deleted))
        }
    }
}
