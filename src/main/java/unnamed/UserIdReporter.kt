package unnamed

import android.app.Application

/**
 * Puts the device's user id (the sign salt, "did") on every analytics batch, once there is one,
 * and hands the application and the id on to FirebaseScreenTracker (screen views and the user of
 * Firebase Analytics).
 */
class UserIdReporter {
    private val screenTracker = FirebaseScreenTracker()

    fun attach(application: Application) {
        screenTracker.initialize(application)
    }

    fun setUserId(userId: String?) {
        screenTracker.setUserId(userId)
        if (!userId.isNullOrEmpty()) {
            DebugConfig.put("did", userId)
        }
    }
}
