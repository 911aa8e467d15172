package com.garnenix.us.maga.ui.maga.post

import unnamed.LoginResult

class ReviewSendLoginCallback(
        private val fragment: PostDetailFragment,
        private val content: String?,
        private val medias: List<*>?) : (LoginResult) -> Unit {
    override fun invoke(it: LoginResult) {
        it.finish()
        // A positive replyReviewId sends a reply, and zero or less posts a new review.
        if (PostDetailFragment.replyReviewId() > 0) {
            fragment.replyReview(content, medias)
        } else {
            fragment.postReview(content, medias)
        }
        // Runs after either branch.
        fragment.reviewInputController.reset()
    }
}
