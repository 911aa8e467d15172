/*
 * Contract for intercepting video start and open for a given player binding and image, plus a
 * query for whether the video is expanded.
 */
package unnamed

import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.databinding.PostVideoPlayerBinding

interface VideoPlayerInterceptor {
    fun videoStartIntercept(binding: PostVideoPlayerBinding, image: Image): Boolean
    fun videoOpenIntercept(binding: PostVideoPlayerBinding, image: Image): Boolean
    fun isVideoExpanded(): Boolean
}
