package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import cn.melbezo.frodo.social.SocialPlatform

/**
 * A third-party platform used to sign in: set up once, started from an activity, and handed the
 * results that come back to it.
 */
interface SocialShareHandler2 {

    /**
     * The platform's own app, when signing in goes through it.
     */
    val targetPackage: String
        get() = ""

    val platformTag: String
        get() = ""

    fun initialize(application: Application, meta: ShareMeta) {
        init(application, meta)
    }

    fun init(application: Application, meta: ShareMeta) {
    }

    fun share(activity: Activity, platform: SocialPlatform, authListener: AuthListener)

    /**
     * Without a target app every platform counts as available; with one, it must be installed.
     */
    fun isAvailable(activity: Activity): Boolean {
        if (targetPackage.isEmpty()) {
            return true
        }
        return try {
            activity.packageManager.getPackageInfo(targetPackage, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * A result that came back as a new intent rather than an activity result.
     */
    fun onActivityResult2(data: Intent?) {
    }
}
