package unnamed

/**
 * Called when a screen started for a result did not come back with RESULT_OK, or could not be
 * started (then result.error holds why).
 */
interface LoginResultCallback {
    fun onResult(result: LoginResult)
}
