/*
 * Turns on ANR report setup when a(true) is called; a(false) does nothing.
 */
package unnamed

import com.facebook.internal.FeatureManager

internal object AnrReportFeatureListener : FeatureManager.a {
    override fun a(enabled: Boolean) {
        if (enabled) {
            AnrReportSetup.enable()
        }
    }
}
