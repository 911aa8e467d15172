package unnamed

import com.garnenix.us.maga.api.entity.Post

/**
 * The poll row of a post's detail page.
 */
class PostLinkItem(val entity: Post)
