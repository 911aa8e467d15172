package unnamed

/**
 * Logs the video addresses that failed to play, so that a bad CDN host shows up in the log.
 */
class FailedUrlLogger private constructor() {

    fun reportFailedUrl(url: String?) {
        Logger.warn("VideoUrl", "failed url: $url")
    }

    companion object {
        private val instance = FailedUrlLogger()

        @JvmStatic
        fun getInstance(): FailedUrlLogger = instance
    }
}
