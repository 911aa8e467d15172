/*
 * Callback receiving either a loaded list or the failure that stopped it.
 */
package unnamed

interface ListCallback<T> {
    fun onFailed(error: Throwable)

    fun onSuccess(data: List<T>)
}
