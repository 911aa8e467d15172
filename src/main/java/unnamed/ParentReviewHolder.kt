package unnamed

import com.garnenix.us.maga.api.entity.Review

/**
 * The "show more replies" row placed after a review's shown replies.
 */
class ParentReviewHolder(val parentReview: Review)
