/*
 * Callback that gets a boolean result with an optional message, plus a finish signal.
 */
package unnamed

interface StatusCallback {
    fun onResult(result: Boolean, message: String?)
    fun onFinish()
}
