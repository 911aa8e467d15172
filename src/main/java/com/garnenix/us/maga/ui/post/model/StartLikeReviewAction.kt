/*
 * Toggles the user's like on a review. An already liked review is unliked, a disliked one is
 * switched to liked, and any other review gets a new like. Each case calls the matching view model
 * method, then updates the local up and down counts, the likes score and the liked flag, and
 * passes any LikeEvent to result. Any Throwable is caught and ignored, so result is not called
 * when a step fails.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.api.entity.Review
import unnamed.LikeEvent
import unnamed.MathUtil

class StartLikeReviewAction(
    private val review: Review,
    private val viewModel: ReviewViewModel,
    private val from: Int,
    private val result: (LikeEvent?) -> Unit
) {
    suspend fun run() {
        try {
            val pid = review.pid
            val reviewId = review.reviewId
            val isLike = review.isLiked()
            val isDislike = review.isNotLiked

            // Only the like and switch paths return a LikeEvent; cancelling gives null.
            val eg = if (isLike) {
                // Clamped at 0, so an up count of 0 stays 0.
                review.up = MathUtil.coerceAtLeast(review.up - 1, 0)
                viewModel.reviewCancelLike(pid, reviewId)
                null
            } else if (isDislike) {
                val eg = viewModel.reviewLikeCancelDislikeSuspend(pid, reviewId, from)
                review.down = MathUtil.coerceAtLeast(review.down - 1, 0)
                review.up += 1
                eg
            } else {
                val eg = viewModel.reviewLikeSuspend(pid, reviewId, from)
                review.up += 1
                eg
            }

            // Score change: -1 when removing a like, +2 when switching from a dislike, +1 for a new like
            var addition = 2

            val likesCount = review.likes
            if (isLike) {
                addition = -1
            } else if (!isDislike) {
                addition = 1
            }
            review.likes = likesCount + addition
            review.liked = if (isLike) 0 else 1

            result(eg)
        } catch (ignore: Throwable) { }
    }
}
