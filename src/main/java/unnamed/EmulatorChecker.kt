package unnamed

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

/**
 * Tells an emulator from a phone by the build fields and, when enabled, by the telephony network
 * operator and by emulator packages that are installed.
 */
class EmulatorChecker private constructor(private val context: Context) {
    private var telephonyCheck = false
    private var packageCheck = false

    fun enableTelephonyCheck(enable: Boolean) = apply { telephonyCheck = enable }

    fun enablePackageCheck(enable: Boolean) = apply { packageCheck = enable }

    fun detect(): Boolean {
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" || Build.PRODUCT.contains("sdk")
        ) {
            return true
        }
        if (telephonyCheck) {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            if (tm?.networkOperatorName.equals("android", ignoreCase = true)) {
                return true
            }
        }
        if (packageCheck) {
            val pm = context.packageManager
            if (EMULATOR_PACKAGES.any { pkg -> runCatching { pm.getPackageInfo(pkg, 0) }.isSuccess }) {
                return true
            }
        }
        return false
    }

    companion object {
        private val EMULATOR_PACKAGES = arrayOf("com.bluestacks.appmart", "com.bignox.app", "com.microvirt.tools")

        @JvmStatic
        fun with(context: Context) = EmulatorChecker(context)
    }
}
