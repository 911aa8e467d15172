package unnamed

/**
 * Answers a page's call to a bridge method: onResult completes the call, onProgress hands an
 * intermediate value and keeps the call open.
 */
interface JsCallback<T> {
    fun onResult(result: T)
    fun onProgress(value: T)
}
