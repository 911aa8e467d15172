package unnamed

import android.app.Application

/**
 * Puts the device's user id (the sign salt, "did") on every analytics batch, once there is one.
 */
class UserIdReporter {
    private var application: Application? = null

    fun attach(application: Application) {
        this.application = application
    }

    fun setUserId(userId: String?) {
        if (!userId.isNullOrEmpty()) {
            DebugConfig.put("did", userId)
        }
    }
}
