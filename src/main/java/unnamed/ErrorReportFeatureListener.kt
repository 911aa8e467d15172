/*
 * Turns on error report setup when a(true) is called; a(false) does nothing.
 */
package unnamed

import com.facebook.internal.FeatureManager

internal object ErrorReportFeatureListener : FeatureManager.a {
    override fun a(enabled: Boolean) {
        if (enabled) {
            ErrorReportSetup.enable()
        }
    }
}
