/*
 * Reports whether the device is a Samsung on SDK level 26, logging the manufacturer, OS level and
 * answer.
 */
package unnamed

import android.os.Build

object CronetBlackListChecker {
    private const val TAG = "CronetBlackList"
    const val blockedSdkVersion = 26

    fun isBlacklisted(): Boolean {
        // Appending an empty string gives a non-null String for lowercasing and matching.
        val manufacturer = Build.MANUFACTURER + ""
        val osVer = Build.VERSION.SDK_INT
        AppLogger.log(TAG, "manufactuner : $manufacturer osVer $osVer")
        return if (manufacturer.toLowerCase().contains("samsung") && osVer == blockedSdkVersion) {
            AppLogger.log(TAG, "return true")
            true
        } else {
            AppLogger.log(TAG, "return false")
            false
        }
    }
}
