package unnamed

import android.app.Activity
import android.app.Application

/**
 * A platform the app shares to: the package of its app (empty: any app that takes the intent),
 * set up once, and available when that app is installed.
 */
interface SocialPlatformApi {

    val targetPackage: String
        get() = ""

    fun initialize(application: Application, meta: ShareMeta) {
        init(application, meta)
    }

    fun init(application: Application, meta: ShareMeta) {
    }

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
}
