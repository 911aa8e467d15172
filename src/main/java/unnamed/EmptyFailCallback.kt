package unnamed

/**
 * A failure callback that ignores the failure: the caller has nothing to undo.
 */
class EmptyFailCallback : LoginResultCallback {
    override fun onResult(result: LoginResult) {}
}
