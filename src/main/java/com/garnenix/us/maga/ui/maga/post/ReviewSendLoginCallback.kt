/*
 * Sends a review once login completes. Null content becomes empty text, and medias keeps only
 * LocalMedia items. The review then goes out as a reply or a new post, and the input controller is
 * told it was sent.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.upload.LocalMedia
import unnamed.LoginResult

class ReviewSendLoginCallback(
        private val fragment: PostDetailFragment,
        private val content: String?,
        private val medias: List<*>?) : (LoginResult) -> Unit {
    override fun invoke(it: LoginResult) {
        it.finish()
        // A positive targetReviewId calls replyReview; 0 or less calls postReview.
        if (PostDetailFragment.targetReviewId > 0) {
            fragment.replyReview(content.orEmpty(), medias.orEmpty().filterIsInstance<LocalMedia>())
        } else {
            fragment.postReview(content.orEmpty(), medias.orEmpty().filterIsInstance<LocalMedia>())
        }
        fragment.reviewInputController.onCommentSent()
    }
}
