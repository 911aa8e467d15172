/*
 * Prints and logs the error of a failed login result, and ignores results that carry no error.
 */
package unnamed

import com.garnenix.us.maga.logError

class ErrorReportingCallback : LoginResultCallback {
  override fun onResult(result: LoginResult) {
    val error = result.error ?: return
    error.printStackTrace()

    error.logError(error)
  }
}
