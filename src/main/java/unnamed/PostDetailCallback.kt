package unnamed

import com.garnenix.us.maga.api.entity.Review

/**
 * Gets the god review that the post detail page hands back when it closes (null when none).
 */
interface PostDetailCallback {
    fun onResult(review: Review?)
}
