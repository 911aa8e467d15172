/*
 * Glide listener that records why a push image failed to load on the PushMessage.
 */
package unnamed

import android.graphics.Bitmap
import cn.melsania.push.PushMessage
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class PushImageListener(private val pushMessage: PushMessage) : RequestListener<Bitmap> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        // A null exception stores the text null, because toString is called on the nullable
        // message.
        pushMessage.imageError = e?.message.toString()
        // Returning false lets Glide still call the target, so NotificationImageTarget runs.
        return false
    }

    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        return false
    }
}
