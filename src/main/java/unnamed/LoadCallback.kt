package unnamed

import com.garnenix.us.maga.upload.LocalMedia

/**
 * Hears the media copied from shared Uris, or that none could be copied.
 */
interface LoadCallback {
    fun onSuccess(medias: ArrayList<LocalMedia>)
    fun onFailure()
}
