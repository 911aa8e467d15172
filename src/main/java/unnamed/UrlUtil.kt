package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object UrlUtil {

    /**
     * Whether host is a usable base address: an http or https URL with a host.
     */
    fun isValidHost(host: String?): Boolean = host?.toHttpUrlOrNull() != null
}
