/*
 * Holds a mutable Post reference that starts as null.
 */
package unnamed

import com.garnenix.us.maga.api.entity.Post

class PostHolder(draft: Draft? = null, flag: Boolean = false) {
    var post: Post? = null
}
