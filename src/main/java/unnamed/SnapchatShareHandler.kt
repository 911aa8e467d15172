package unnamed

import android.app.Application
import android.content.ComponentName

class SnapchatShareHandler : ShareActionHandler {

    private val snapchatComponent = ComponentName(
        "com.snapchat.android",
        "com.snapchat.android.LandingPageActivity",
    )

    /**
     * Nothing to set up; both the application and meta arguments are ignored.
     */
    override fun initialize(application: Application, meta: PlatformMeta) {
        // No-op
    }

    /**
     * Must stay equal to the package used in snapchatComponent.
     */
    override fun getPackageName(): String {
        return "com.snapchat.android"
    }
}
