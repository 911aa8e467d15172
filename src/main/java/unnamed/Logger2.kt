package unnamed

/**
 * Logs the video addresses that failed to play, so that a bad CDN host shows up in the log.
 */
class Logger2 private constructor() {

    fun reportFailedUrl(url: String?) {
        Logger.warn("VideoUrl", "failed url: $url")
    }

    companion object {
        private val instance = Logger2()

        @JvmStatic
        fun getInstance(): Logger2 = instance
    }
}
