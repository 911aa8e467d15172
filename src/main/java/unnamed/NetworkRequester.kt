package unnamed

/**
 * Network state that is kept ahead of requests and must be renewed when the network changes:
 * the resolved addresses of the API hosts.
 */
class NetworkRequester private constructor() {

    fun refresh(type: Int) {
        if (type and REFRESH_DNS != 0) {
            Preloader.getInstance().refresh()
        }
    }

    companion object {
        const val REFRESH_DNS = 1
        const val REFRESH_ALL = REFRESH_DNS

        private val instance = NetworkRequester()

        @JvmStatic
        fun instance(): NetworkRequester = instance
    }
}
