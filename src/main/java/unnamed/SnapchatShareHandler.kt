/*
 * Share handler for Snapchat: it reports the Snapchat package as its target, and its initialize
 * step does nothing.
 */
package unnamed

import android.app.Application
import android.content.ComponentName

class SnapchatShareHandler : SocialShareHandler {

    private val snapchatComponent = ComponentName(
        "com.snapchat.android",
        "com.snapchat.android.LandingPageActivity",
    )

    override fun initialize(application: Application, meta: ShareMeta) {
        // No-op
    }

    override val targetPackage: String
        get() = "com.snapchat.android"
}
