/*
 * Starts in-app purchase logging once it is enabled, choosing between an automatic logger and an
 * activity tracker. enable sets the initialized flag and then calls startLogging. startLogging
 * does nothing until that flag is set; after that it uses PurchaseAutoLogger when the app's
 * metadata names a billing client of major version 2 or higher and the IapLoggingLib2 feature is
 * on, and PurchaseActivityTracker otherwise. Each method first asks CrashGuard whether to skip,
 * and hands any Throwable to CrashGuard instead of letting it escape.
 */
package unnamed

import android.content.pm.PackageManager
import androidx.annotation.RestrictTo
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import java.util.concurrent.atomic.AtomicBoolean

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object PurchaseLogging {
    /**
     * Once set to true it stays true, since nothing here clears it.
     */
    private val initialized: AtomicBoolean = AtomicBoolean(false)

    @JvmStatic
    fun enable() {
        if (!CrashGuard.isCrashing(this.javaClass)) {
            try {
                initialized.set(true)
                startLogging()
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(e, this.javaClass)
            }
        }
    }

    @JvmStatic
    fun startLogging() {
        if (!CrashGuard.isCrashing(this.javaClass)) {
            try {
                if (initialized.get()) {
                    if (hasBillingClientV2() && FeatureManager.isEnabled(FeatureManager.Feature.IapLoggingLib2)) {
                        PurchaseAutoLogger.startLogging(FacebookSdk.getApplicationContext())
                    } else {
                        PurchaseActivityTracker.startTracking()
                    }
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(e, this.javaClass)
            }
        }
    }

    /**
     * Reads the billing client version from the app's manifest metadata: "4.0.0" gives major 4 and
     * returns true, while "1.2" returns false. Null metaData, a missing key or a non-numeric major
     * part all lead to false.
     */
    fun hasBillingClientV2(): Boolean {
        if (CrashGuard.isCrashing(this)) {
            return false
        } else {
            try {
                val context = FacebookSdk.getApplicationContext()
                val pm: PackageManager = context.packageManager
                val packageName = context.packageName
                val ai = pm.getApplicationInfo(
                    packageName, PackageManager.GET_META_DATA
                )
                if (ai != null) {
                    val clientVersion =
                        ai.metaData.getString("com.google.android.play.billingclient.version")
                    if (clientVersion != null) {
                        // The limit caps the number of pieces, and only the part before the first
                        // dot is used.
                        val major: Int = clientVersion.split(".", limit = 3)[0].toInt()
                        return major >= 2
                    }
                }
            } catch (e: Exception) {
                // unreadable metadata counts as no billing client v2
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(e, this)
            }

            return false
        }
    }
}
