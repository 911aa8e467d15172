/*
 * Tags later Crashlytics reports with the given user id.
 */
package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashlyticsReporter {
    fun setUserId(id: String) {
        FirebaseCrashlytics.getInstance().setUserId(id)
    }
}
