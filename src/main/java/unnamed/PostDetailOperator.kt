package unnamed

import com.garnenix.us.maga.api.entity.Post

/**
 * The like / review / share bar row of a post's detail page.
 */
class PostDetailOperator(var entity: Post) {
    fun update(post: Post) {
        entity = post
    }
}
