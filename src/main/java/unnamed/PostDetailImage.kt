package unnamed

import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Post

/**
 * The image grid row of a post's detail page; mediaId is the post's cover image.
 */
class PostDetailImage(
    val pid: Long,
    val tid: Long,
    val images: List<Image>?,
    val mediaId: Long,
    val post: Post
)
