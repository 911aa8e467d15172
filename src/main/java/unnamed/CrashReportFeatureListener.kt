/*
 * When a(true) arrives, enables crash report setup, then the CrashShield and CrashGuard setups if
 * FeatureManager.g returns true for CrashShield, and thread check setup if it returns true for
 * ThreadCheck; a(false) does nothing.
 */
package unnamed

import com.facebook.internal.FeatureManager

internal object CrashReportFeatureListener : FeatureManager.a {
    override fun a(enabled: Boolean) {
        if (enabled) {
            CrashReportSetup.Companion.enable()
            if (FeatureManager.g(FeatureManager.Feature.CrashShield)) {
                CrashShieldSetup.enable()
                CrashGuard.enable()
            }
            if (FeatureManager.g(FeatureManager.Feature.ThreadCheck)) {
                ThreadCheckSetup.enable()
            }
        }
    }
}
