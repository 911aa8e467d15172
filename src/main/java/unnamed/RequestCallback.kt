package unnamed

/**
 * Answer of one repository request: call with the unwrapped data, or error with what failed.
 */
interface RequestCallback<T> {
    fun call(t: T)

    fun error(throwable: Throwable)
}
