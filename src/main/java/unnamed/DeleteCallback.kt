package unnamed

/**
 * Answer of a request whose reply carries nothing: it went through, or why not.
 */
interface DeleteCallback {
    fun call()
    fun error(throwable: Throwable)
}
