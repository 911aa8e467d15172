package unnamed

/** The outcome of one send of a batch. */
interface RemoteCallback {
    fun onSuccess()
    fun onFailed(error: Throwable?)
}
