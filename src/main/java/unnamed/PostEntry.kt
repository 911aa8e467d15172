/*
 * Pairs a Post with a Long seq value; both are read-only.
 */
package unnamed

import com.garnenix.us.maga.api.entity.Post

class PostEntry(
    val seq: Long,
    val post: Post
)
