package unnamed

import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review

/**
 * The reviews removed and added while a post's detail page was open, sent back to the lists it
 * came from; forward is true when nothing else of the post changed.
 */
class ReviewUpdateEvent(
    val deletedReviews: List<Review>,
    val addedReviews: List<Review>,
    val post: Post?,
    val forward: Boolean
)
