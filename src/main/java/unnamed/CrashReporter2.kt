package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashReporter2 {
    /**
     * Later Crashlytics reports carry this user id.
     */
    fun setUserId2(id: String) {
        FirebaseCrashlytics.getInstance().setUserId(id)
    }
}
