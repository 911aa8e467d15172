package unnamed

import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review

/**
 * A change to a review shown on the post-detail pages, posted on EventBus. type: 1 added, 2 delete
 * requested, 4 like or vote changed, 10 already deleted, 32 content edited, 64 a god review
 * changed, 101 scroll the list by offset. from names the page that sent it ("postdetail",
 * "commentdetail").
 */
class ReviewEvent(
    val type: Int,
    val position: Int,
    val review: Review?,
    val post: Post? = null
) {
    var from: String? = null
    var reviewId: Long = 0
    var parentId: Long = 0
    var content: String? = null
    var offset: Int = 0
}
