package unnamed

import com.garnenix.us.maga.api.entity.Post

/**
 * Told how a draft's background publish goes: started, progress in percent, the post it became,
 * or why it failed.
 */
interface PublishCallback {
    fun onStart()
    fun onProgress(process: Int)
    fun onSuccess(post: Post)
    fun onFailed(e: Throwable)
}
