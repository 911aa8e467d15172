package unnamed

import android.net.Uri
import androidx.annotation.DrawableRes

/**
 * A link card: the link with its title, caption, the app icon and, once downloaded, the media as
 * its picture.
 */
class ShareMiniProgramContent(source: Any?) : ShareTextContent(source) {
    var imageUri: Uri? = null
        private set
    @DrawableRes
    var icon: Int = 0
        private set
    /** The hashtag the Facebook share puts on the link; no share of the app names one. */
    val hashtag: String? = null

    fun setIcon(@DrawableRes icon: Int) {
        this.icon = icon
    }

    fun setMediaUri(uri: Uri?) {
        imageUri = uri
    }
}
