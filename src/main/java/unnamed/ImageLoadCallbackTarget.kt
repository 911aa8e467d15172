/*
 * Adapts a Glide bitmap load to one callback: a loaded bitmap is passed through, and a failed load
 * passes null.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ImageLoadCallbackTarget(private val callback: (Bitmap?) -> Unit) : CustomTarget<Bitmap>() {
    /**
     * Clearing the load calls nothing, so a cleared request gives the caller no result.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        callback(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        callback(null)
    }
}
