package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * The picker's shared settings: the loader that draws its thumbnails (album covers).
 */
class AppContainer private constructor() {

    /** Draws a square thumbnail of the given side, the placeholder until it has loaded. */
    fun interface ImageLoaderFactory {
        fun createLoader(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri)
    }

    @JvmField
    var imageLoaderFactory: ImageLoaderFactory = ImageLoaderFactory { context, resize, placeholder, imageView, uri ->
        Glide.with(context).asBitmap().load(uri).placeholder(placeholder).override(resize, resize).centerCrop()
            .into(imageView)
    }

    companion object {
        private val instance = AppContainer()

        @JvmStatic
        fun getInstance(): AppContainer = instance
    }
}
