package unnamed

import android.content.Intent

/**
 * Failure callback of a login started for a result: an error of the login flow is printed and
 * dropped, so the action that waited for the login simply does not run.
 */
open class ActionCallback : LoginResultCallback {
    override fun onResult(result: LoginResult) {
        result.error?.printStackTrace()
    }

    /**
     * Receives the login screen's result code and data.
     */
    interface Callback {
        fun onResult(resultCode: Int, data: Intent?)
    }
}
