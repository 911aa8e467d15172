/*
 * Receives a possibly null DiscoveryBanner on success, or the failure's Throwable.
 */
package unnamed

interface ResultCallback {

    fun onSuccess(banner: DiscoveryBanner?)

    fun onFailed(e: Throwable)
}
