package unnamed

import java.io.File

object RootChecker {
    private val suPaths = arrayOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    )

    /** A su binary on the device, or a system built with test keys. */
    @JvmStatic
    fun isRooted(): Boolean =
        android.os.Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }
}
