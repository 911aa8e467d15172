package unnamed

import android.net.Uri
import java.io.File

/** The title, caption and link of a shared content (ShareMediaContent, ShareMiniProgramContent). */
abstract class ShareTextContent(val source: Any?) : ShareContent {
    var title: String? = null
        private set
    var description: String? = null
        private set
    var url: String? = null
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
}

/**
 * Media shared with its title and caption; the platform gets the file
 * (fileUri): the downloaded copy once set, else the media path or url it was made from.
 */
open class ShareMediaContent(source: Any?) : ShareTextContent(source) {
    var media: String? = null
        private set
    private var mediaUri: Uri? = null

    val fileUri: Uri
        get() = mediaUri ?: media?.let { if (it.startsWith("/")) Uri.fromFile(File(it)) else Uri.parse(it) } ?: Uri.EMPTY

    val uri: Uri
        get() = fileUri

    fun setMedia(media: String?) {
        this.media = media
    }

    fun setMediaUri(uri: Uri?) {
        mediaUri = uri
    }
}

/** A video (or other media) shared with its title and caption. */
class ShareWebContent(source: Any?) : ShareMediaContent(source)
