package unnamed

import android.app.Activity
import android.content.Intent
import cn.melbezo.frodo.social.SocialPlatform

/**
 * A third-party platform used to sign in: set up once, started from an activity, and handed the
 * results that come back to it. Its targetPackage is the platform's own app, when signing in goes
 * through it.
 */
interface SocialLoginPlatform : SocialPlatformApi {

    val platformTag: String
        get() = ""

    fun login(activity: Activity, platform: SocialPlatform, authListener: AuthListener)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * A result that came back as a new intent rather than an activity result.
     */
    fun onNewIntent(data: Intent?) {
    }
}
