/*
 * Registers the crash, error and ANR report listeners with FeatureManager, but only when
 * FacebookSdk.j() returns true; otherwise it returns without registering anything.
 */
package unnamed

import androidx.annotation.RestrictTo
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public fun registerFeatureCallbacks() {
    if (!FacebookSdk.j()) {
        return
    }
    // Register feature callbacks
    FeatureManager.a(FeatureManager.Feature.CrashReport, CrashReportFeatureListener)
    FeatureManager.a(FeatureManager.Feature.ErrorReport, ErrorReportFeatureListener)
    FeatureManager.a(FeatureManager.Feature.AnrReport, AnrReportFeatureListener)
}
