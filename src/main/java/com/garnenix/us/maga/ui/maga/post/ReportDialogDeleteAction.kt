/*
 * When invoked, deletes the fragment's current post through its view model, sending success and
 * failure to separate handlers; does nothing when no post is loaded.
 */
package com.garnenix.us.maga.ui.maga.post

class ReportDialogDeleteAction(private val fragment: PostDetailFragment) : () -> Unit {

    override fun invoke() {
        val post = fragment.mPost
        if (post != null) {
            fragment.viewModel.postDelete(
                post.postId,
                call = PostDeleteSuccessAction(fragment),
                error = ReportErrorToastHandler()
            )
        }
    }
}
