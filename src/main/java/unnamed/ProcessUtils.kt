package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * Process facts. isForeground is written by ForegroundHelper: true when the last activity
 * stops, false when one starts again, so it reads as "in the background" (isBackground).
 */
class ProcessUtils private constructor() {

    @Volatile
    var isForeground: Boolean = false

    fun isBackground(): Boolean = isForeground

    /**
     * Sound and vibration for a notification only while no activity of the app is visible.
     */
    fun shouldAlert(): Boolean = isBackground()

    fun isMainProcess(): Boolean = isMainProcess(AppContext.getAppContext())

    companion object {
        private val instance = ProcessUtils()

        @JvmStatic
        fun getInstance(): ProcessUtils = instance

        @JvmStatic
        fun get(): ProcessUtils = instance

        @JvmStatic
        fun getProcessName(context: Context): String? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName()
            }
            val pid = Process.myPid()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            return am?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        }

        /**
         * The main process carries the package name; a process whose name can't be read counts
         * as the main one.
         */
        @JvmStatic
        fun isMainProcess(context: Context): Boolean {
            val name = getProcessName(context) ?: return true
            return name == context.packageName
        }
    }
}
