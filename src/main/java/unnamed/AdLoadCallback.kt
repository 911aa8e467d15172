package unnamed

/**
 * Told once an ad slot's ad has loaded or failed to.
 */
interface AdLoadCallback {
    fun onSuccess()

    fun onFailed()
}
