package unnamed

import com.garnenix.us.maga.upload.LocalMedia

/**
 * Told by LinkDispatchView how a link turned out: the media it gave, a failure for the link, or
 * that the user removed the link card.
 */
interface DispatchListener {
    fun onSuccess(result: ArrayList<LocalMedia>)
    fun onFailure(link: String)
    fun onDelete()
}
