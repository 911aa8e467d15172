package unnamed

import android.net.Uri
import androidx.annotation.DrawableRes

/**
 * A link card: the link with its title, caption, the app icon and, once downloaded, the media as
 * its picture.
 */
class ShareMiniProgramContent(val source: Any?) : ShareContent {
    var title: String? = null
        private set
    var description: String? = null
        private set
    var url: String? = null
        private set
    var imageUri: Uri? = null
        private set
    @DrawableRes
    var icon: Int = 0
        private set

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setCaption(caption: String?) {
        description = caption
    }

    fun setLink(link: String?) {
        url = link
    }

    fun setIcon(@DrawableRes icon: Int) {
        this.icon = icon
    }

    fun setMediaUri(uri: Uri?) {
        imageUri = uri
    }
}
