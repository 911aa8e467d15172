/*
 * Logs whether the current process is the app's main process, via the global context.
 */
package unnamed

import android.app.ContextProvider

object AppLaunchChecker {

    @JvmStatic
    fun logLaunchCheck() {
        AppLog.log(
            "AppLaunchChecker start check -> isMainProcess : ${ProcessUtils.isMainProcess(
                ContextProvider.get()
            )}"
        )
    }
}
