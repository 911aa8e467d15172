package unnamed

/**
 * The HTTP-DNS step of the API client: an IP address that it names for a host wins over the system
 * resolver. This build names none, so every host goes to the system resolver.
 */
class HostResolver private constructor() {

    /**
     * The IP address named for host, or null for the system resolver.
     */
    fun resolveIp(host: String): String? = null

    companion object {
        private val instance = HostResolver()

        @JvmStatic
        fun getInstance(): HostResolver = instance
    }
}
