package unnamed

import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review

/**
 * What a post detail changed, relayed to the member lists: the reviews removed and added, the
 * post itself, and whether its like state and presence stayed as they were.
 */
class ReviewsUpdateData(
    val removedReviews: List<Review>,
    val addedReviews: List<Review>,
    val post: Post?,
    val isSilent: Boolean
)
