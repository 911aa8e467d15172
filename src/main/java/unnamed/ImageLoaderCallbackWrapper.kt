package unnamed

import com.github.piasy.biv.loader.ImageLoader

/**
 * A BigImageView load callback that runs onSuccess once the full image is shown; failures leave
 * the thumbnail in place.
 */
class ImageLoaderCallbackWrapper(private val onSuccess: () -> Unit) : ImageLoader.Callback {
    override fun onSuccess() = onSuccess.invoke()

    override fun onFail(error: Exception?) {}
}
